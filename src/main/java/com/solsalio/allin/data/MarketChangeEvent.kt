/*
 * Declares an empty class that carries no fields, methods or data.
 */
package com.solsalio.allin.data

class MarketChangeEvent {
}
