package com.solsalio.allin.ui.common
