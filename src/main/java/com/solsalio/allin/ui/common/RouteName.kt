package com.solsalio.allin.ui.common

/**
 * Holds no members or state, because the class body is empty.
 */
class RouteName
