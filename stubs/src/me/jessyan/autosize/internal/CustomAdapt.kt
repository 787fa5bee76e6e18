// Stand-in for the unserved AndroidAutoSize library: an activity that implements this marker adapts on its own terms.
package me.jessyan.autosize.internal

interface CustomAdapt
