package com.solsalio.allin.ui.dialog.assets
