/*
 * Contract for a checker that runs a permission chain; ICheckCallback reports its outcome.
 */
package com.jalvavia.perm;

public interface IPermList {
    public interface ICheckCallback{
        public void onCheckFinish(boolean bResult);
    }
    public boolean startCheck();


}
