/*
 * Checks the ActivityStack singleton with real Robolectric activities. finishTop must pass over an
 * entry that is already finishing and close only the newest live one. finishAllActivities must
 * finish every entry and leave no current activity. The singleton is shared, so the first test
 * clears it before pushing anything.
 */
package com.x.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    private Activity open() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void finishTopClosesOnlyTheNewestAndSkipsFinishedOnes() {
        ActivityStack stack = ActivityStack.getInstance();
        stack.finishAllActivities();
        Activity first = open();
        Activity second = open();
        Activity third = open();
        stack.push(first);
        stack.push(second);
        stack.push(third);
        // third is finished outside the stack, so getCurrentActivity has to pass over it and
        // report second.
        third.finish();

        assertSame(second, stack.getCurrentActivity());
        stack.finishTop();
        assertTrue(second.isFinishing());
        // Only second is closed. The older first stays open and becomes the current activity.
        assertFalse(first.isFinishing());
        assertSame(first, stack.getCurrentActivity());
    }

    @Test
    public void finishAllActivitiesEmptiesTheStack() {
        ActivityStack stack = ActivityStack.getInstance();
        Activity first = open();
        Activity second = open();
        stack.push(first);
        stack.push(second);

        stack.finishAllActivities();

        // Both activities are finished and the stack is left with no current activity.
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertNull(stack.getCurrentActivity());
    }
}
