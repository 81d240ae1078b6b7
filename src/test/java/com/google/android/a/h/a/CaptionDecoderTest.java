/*
 * Drives the decoder base through c. Each input is taken with a(), filled with a time, flags and
 * UTF-8 text, and queued back with a(input). Outputs come out of b() once a position set with
 * a(long) reaches them. Each output carries its text in d.a and its time in c, and must be handed
 * back with d().
 */
package com.google.android.a.h.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.a.h.e_2;
import com.google.android.a.h.h;
import com.google.android.a.h.i;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Drives d as a player would, through its stand-in subclass c. */
public class CaptionDecoderTest {

  private final e_2 decoder = new c();

  private void queue(long timeUs, int flags, String text) {
    h input = (h) decoder.a();
    input.c = timeUs;
    input.b(flags);
    input.b = ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    decoder.a(input);
  }

  private i next() {
    return (i) decoder.b();
  }

  @Test
  public void releasesQueuedInputsInTimeOrderOnceReached() {
    queue(20, 0, "late");
    queue(10, 0, "early");
    queue(30, 4, "");
    // Nothing is due at 5, because the earliest input is at 10.
    decoder.a(5);
    assertNull(next());

    decoder.a(30);
    i first = next();
    assertEquals("early", first.d.a);
    assertEquals(10, first.c);
    first.d();
    i second = next();
    assertEquals("late", second.d.a);
    second.d();
    assertTrue(next().c());
  }

  @Test
  public void oneInputOutAtATime() {
    h input = (h) decoder.a();
    try {
      decoder.a();
      throw new AssertionError();
    } catch (IllegalStateException expected) {
    }
    try {
      // A buffer that did not come from the decoder is refused.
      decoder.a(new h());
      throw new AssertionError();
    } catch (IllegalArgumentException expected) {
    }
    decoder.a(input);
    assertNotNull(decoder.a());
  }

  @Test
  public void decodeOnlyAndEmptyInputsAreRecycledWithoutOutput() {
    // The pool holds ten inputs (see the flush test), and no position is set before 250. Twelve
    // decode-only queues and a thirteenth can therefore succeed only if decode-only inputs go back
    // to the pool as they are queued.
    for (int n = 0; n < 12; n++) {
      queue(n, com.google.android.a.b.a.g, "skipped");
    }
    queue(1, 0, "");
    decoder.a(100);
    assertNull(next());
  }

  @Test
  public void noOutputWhileNoneIsFree() {
    queue(1, 0, "a");
    queue(2, 0, "b");
    queue(3, 0, "c");
    // Three outputs are due, but only two can be out at once, so c comes only after a is released.
    decoder.a(10);
    i a = next();
    assertNotNull(next());
    assertNull(next());
    a.d();
    assertEquals("c", next().d.a);
  }

  @Test
  public void flushReturnsEveryInputToThePool() {
    for (int n = 0; n < 10; n++) {
      queue(n, 0, "x");
    }
    // Ten queued inputs empty the pool. After c() flushes, nothing comes out and all ten inputs
    // can be taken again.
    assertNull(decoder.a());
    decoder.c();
    decoder.a(100);
    assertNull(next());
    for (int n = 0; n < 10; n++) {
      queue(n, 0, "y");
    }
  }
}
