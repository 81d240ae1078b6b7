/*
 * Runs the metadata renderer f and the caption decoder c by hand, as a player would, and prints
 * what each hands out. The renderer reads a stream of three ID3 samples and is rendered every 10
 * from 0 to 60. The decoder gets four inputs out of time order.
 */
package com.google.android.a;

import com.google.android.a.f.f;
import com.google.android.a.h.a.c;
import com.google.android.a.h.e_2;
import com.google.android.a.h.h;
import com.google.android.a.h.i;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The README's example: acts as the player for the metadata renderer f and for the caption
 * decoder base d (through its stand-in subclass c), and prints what they hand out.
 */
public final class Example {

  public static void main(String[] args) throws Exception {
    j_2 id3 = new j_2("application/id3", 0);
    f renderer = new f(item -> System.out.println("  item: " + new String(item.a, StandardCharsets.UTF_8)), null);
    System.out.println("metadata renderer, supports " + id3.e + ": " + (renderer.a(id3) == 3));
    // Samples at 10, 20 and 40, then an end-of-stream marker (flag 4) at 50 with no data.
    l stream = new l(id3)
        .a(10, 0, "title=Intro".getBytes(StandardCharsets.UTF_8))
        .a(20, 0, "title=Chapter 1".getBytes(StandardCharsets.UTF_8))
        .a(40, 0, "title=Chapter 2".getBytes(StandardCharsets.UTF_8))
        .a(50, 4, new byte[0]);
    renderer.a(0, new j_2[] {id3}, stream, 0);
    for (long position = 0; position <= 60; position += 10) {
      System.out.println(" position " + position);
      renderer.a(position, 0);
    }
    System.out.println("ended: " + renderer.u());

    System.out.println("caption decoder, queued: world@20, hello@10, (empty)@15, end@30");
    e_2 decoder = new c();
    String[] texts = {"world", "hello", "", ""};
    long[] times = {20, 10, 15, 30};
    for (int n = 0; n < texts.length; n++) {
      h input = (h) decoder.a();
      input.c = times[n];
      input.b(n == 3 ? 4 : 0);
      input.b = ByteBuffer.wrap(texts[n].getBytes(StandardCharsets.UTF_8));
      decoder.a(input);
    }
    // Releases the queued inputs due by 30 in time order: hello at 10, world at 20, then end of
    // stream. The empty input at 15 gives no output.
    decoder.a(30);
    for (i output = (i) decoder.b(); output != null; output = (i) decoder.b()) {
      System.out.println(output.c() ? "  end of stream" : "  output at " + output.c + ": " + output.d.a);
      // Hands the output back so another can come out, since only two can be out at once.
      output.d();
    }
  }
}
