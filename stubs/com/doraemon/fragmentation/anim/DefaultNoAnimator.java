// Stand-in for the maker's fragment library (com.doraemon.fragmentation): page changes without animation.
package com.doraemon.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {

    public DefaultNoAnimator() {
        super(0, 0, 0, 0);
    }
}
