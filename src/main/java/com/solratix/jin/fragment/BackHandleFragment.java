/*
 * Fragment base for back-key handling. On each start it registers itself with its host activity,
 * so the host holds the most recently started one and can call its onBackPressed.
 */
package com.solratix.jin.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class BackHandleFragment extends Fragment {
    private BackHandleInterface backHandleInterface;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation fails with ClassCastException when the host does not implement
        // BackHandleInterface.
        if (!(getActivity() instanceof BackHandleInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.backHandleInterface = (BackHandleInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //告诉FragmentActivity，当前Fragment在栈顶
        backHandleInterface.onSelectedFragment(this);
    }

    //供Activity调用
    public abstract boolean onBackPressed();
}
