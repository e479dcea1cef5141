/*
 * Lets an activity learn which BackHandleFragment started most recently.
 */
package com.solratix.jin.fragment;

public interface BackHandleInterface {
    //告诉Activity当前fragment处于栈顶
    public void onSelectedFragment(BackHandleFragment backHandleFragment);
}
