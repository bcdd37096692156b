/*
 * One step of a permission chain; startCheck reports whether it may proceed.
 */
package com.jalvavia.perm;

public interface IPermNode {
    public boolean startCheck();
}
