/*
 * Empty class with no fields or methods to read or call.
 */
package com.solsalio.allin;

public class BR {
}
