package com.solsalio.allin.ui.dialog.pledge
