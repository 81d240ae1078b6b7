/*
 * Checks the metadata renderer f end to end. Each test builds an ID3 sample stream, enables a
 * renderer on it and calls its render method at chosen positions. It then compares the UTF-8 texts
 * that reach the output callback, which collects them in delivered in arrival order, either
 * directly or through a Looper. The tests cover delivery timing, read-ahead, a position reset and
 * a decoder failure that surfaces as e_2.
 */
package com.google.android.a.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.a.e_2;
import com.google.android.a.j_2;
import com.google.android.a.l;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MetadataRendererTest {

  private static final j_2 ID3 = new j_2("application/id3", 0);

  private final List<String> delivered = new ArrayList<>();
  /**
   * Decodes the bytes of each delivered item as UTF-8, so the asserts compare texts in arrival
   * order.
   */
  private final f.a output = item -> delivered.add(new String(item.a, StandardCharsets.UTF_8));

  /** A stream of samples ten microseconds apart, from 10. */
  private static l stream(String... samples) {
    l stream = new l(ID3);
    for (int n = 0; n < samples.length; n++) {
      stream.a(10 * (n + 1), 0, samples[n].getBytes(StandardCharsets.UTF_8));
    }
    return stream;
  }

  private static void render(f renderer, long positionUs, int times) throws e_2 {
    for (int n = 0; n < times; n++) {
      renderer.a(positionUs, 0);
    }
  }

  @Test
  public void decodesSamplesAndDeliversEachAtItsTimeUntilTheEnd() throws e_2 {
    f renderer = new f(output, null);
    assertEquals(3, renderer.a(ID3));
    assertEquals(0, renderer.a(new j_2("text/vtt", 0)));

    // Sample a at 10, a decode-only sample at 15, b at 20 and the end marker at 30. The
    // decode-only sample must never reach the output.
    l stream = stream("a").a(15, com.google.android.a.b.a.g, new byte[] {1}).a(20, 0, new byte[] {'b'}).a(30, 4, new byte[0]);
    renderer.a(0, new j_2[] {ID3}, stream, 0);
    render(renderer, 5, 2);
    assertEquals(Arrays.asList(), delivered);
    render(renderer, 10, 1);
    assertEquals(Arrays.asList("a"), delivered);
    assertFalse(renderer.u());
    render(renderer, 20, 3);
    assertEquals(Arrays.asList("a", "b"), delivered);
    // Ended is asserted at position 20 although the end marker sits at 30, so ending does not wait
    // for the position to reach the marker.
    assertTrue(renderer.u());
  }

  @Test
  public void deliversOnTheOutputLooperWhenGiven() throws e_2 {
    f renderer = new f(output, Looper.getMainLooper());
    renderer.a(0, new j_2[] {ID3}, stream("a"), 0);
    render(renderer, 10, 2);
    assertEquals(Arrays.asList(), delivered);
    // With a Looper, delivery is posted to it: nothing arrives until its queued work runs.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("a"), delivered);
  }

  @Test
  public void keepsAtMostFivePendingInOrder() throws e_2 {
    f renderer = new f(output, null);
    renderer.a(0, new j_2[] {ID3}, stream("a", "b", "c", "d", "e", "f", "g"), 0);
    // Ten calls at 0 deliver nothing, because the first sample is at 10. Seven calls at 100 must
    // then bring out all seven samples in stream order.
    render(renderer, 0, 10);
    render(renderer, 100, 7);
    assertEquals(Arrays.asList("a", "b", "c", "d", "e", "f", "g"), delivered);
  }

  @Test
  public void positionResetDropsPendingItems() throws e_2 {
    f renderer = new f(output, null);
    renderer.a(0, new j_2[] {ID3}, stream("a", "b", "c"), 0);
    render(renderer, 0, 3);
    // The reset drops what the three calls at 0 had read, here a and b. Only c, read after the
    // reset, comes out at 100.
    renderer.b(0);
    render(renderer, 100, 2);
    assertEquals(Arrays.asList("c"), delivered);
  }

  @Test
  public void decoderFailureSurfacesAsPlaybackException() {
    final c_2 failure = new c_2("bad sample");
    f renderer = new f(output, null, new d() {
      @Override
      public boolean a(j_2 format) {
        return true;
      }

      @Override
      public b_2 b(j_2 format) {
        return buffer -> {
          throw failure;
        };
      }
    });
    // Enabled as renderer index 2 so that the index on the exception can be checked. The decoder's
    // failure must be its direct cause.
    renderer.a(2, new j_2[] {ID3}, stream("a"), 0);
    try {
      render(renderer, 0, 2);
      fail();
    } catch (e_2 expected) {
      assertSame(failure, expected.getCause());
      assertEquals(2, expected.a);
    }
  }
}
