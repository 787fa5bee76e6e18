// Stand-in for the unserved AndroidAutoSize library: an activity that implements this marker keeps the system density.
package me.jessyan.autosize.internal

interface CancelAdapt
