/*
 * Declares an empty class with no members or behaviour.
 */
package com.solsalio.allin.utils

class ScanUtils
