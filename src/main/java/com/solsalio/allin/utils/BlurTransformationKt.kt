package com.solsalio.allin.utils
