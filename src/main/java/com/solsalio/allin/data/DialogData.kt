/*
 * Empty marker interface with type parameter T, implemented by DialogSearchSortListData.
 */
package com.solsalio.allin.data

interface DialogData<T>
