package com.soldavio.six;

import android.view.View;

import com.soldavio.six.ui.activity.FirstActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: the launcher with the Application created, as the README's start command runs it. */
public class StartTest extends JobTest {

    @Test
    public void firstRunShowsTheGuide() {
        // This is a first run with nothing stored, so the welcome layout shows.
        FirstActivity first = start(FirstActivity.class);
        List<String> shown = texts(first);
        // Printed so the screen's texts can be read in the test output.
        System.out.println("The first screen shows: " + shown);
        assertEquals(View.VISIBLE, first.findViewById(R.id.clWelcomeLayout).getVisibility());
        assertTrue(shown.toString(), shown.contains("跳过"));
    }
}
