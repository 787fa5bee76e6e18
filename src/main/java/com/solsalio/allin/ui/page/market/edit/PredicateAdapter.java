/*
 * Adapts a Kotlin one-argument function into a java.util.function.Predicate over strings.
 */
package com.solsalio.allin.ui.page.market.edit;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class PredicateAdapter implements Predicate {
    public final Function1 function;
    public final int mode;

    public PredicateAdapter(Function1 function1, int i) {
    	this.mode = i;
        this.function = function1;
    }

    @Override
    public boolean test(Object obj) {
    	int mode = this.mode;
        switch (mode) {
        	case 0:
        		 return ((ContainsFilter) this.function).invoke((String) obj);
        	default:
        		 return ((ContainsFilter) this.function).invoke((String) obj);
        }
    }
}
