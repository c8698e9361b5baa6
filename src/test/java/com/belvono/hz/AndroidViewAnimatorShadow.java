package com.belvono.hz;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's set-up, named in robolectric.properties: a shadow of ViewAnimator that implements nothing, so that
 * Android's own ViewAnimator code runs. Robolectric's ShadowViewAnimator replaces setDisplayedChild with one that
 * does not wrap round: LoginActivity's addView(page, 0) on an empty flipper asks for child 1, which Android wraps
 * to 0, and under that shadow both login pages stayed hidden.
 */
@Implements(ViewAnimator.class)
public class AndroidViewAnimatorShadow extends ShadowViewGroup {
}
