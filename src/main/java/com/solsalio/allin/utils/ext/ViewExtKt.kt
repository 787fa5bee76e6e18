package com.solsalio.allin.utils.ext
