package com.solsalio.allin.ui.widgets
