/*
 * Declares an empty class with no members or behavior.
 */
package com.solsalio.allin.utils

class Channeler
