/*
 * Empty class whose only content is the BindingBuildInfo annotation.
 */
package com.solsalio.allin;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
