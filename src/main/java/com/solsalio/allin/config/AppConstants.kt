package com.solsalio.allin.config

object AppConstants {

    /**
     * The account kind sent as the "method" field of the user endpoints: 1 email, 2 phone.
     * Retrofit writes a field with toString(), so that gives the number.
     */
    enum class AccountType(val value: Int) {
        EMAIL(1),
        PHONE(2);

        override fun toString(): String = value.toString()
    }
}
