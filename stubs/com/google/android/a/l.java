// Stand-in for the media library's sample stream (not in this project): hands out its format
// first, then the samples it was given, in order.
package com.google.android.a;

import com.google.android.a.b.a;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public final class l {

  private final j_2 format;
  private final ArrayDeque<a> samples = new ArrayDeque<>();
  private boolean formatRead;

  public l(j_2 format) {
    this.format = format;
  }

  /** Adds a sample with its flags (4: end of stream, a.g decode-only). */
  public l a(long timeUs, int flags, byte[] data) {
    a sample = new a();
    sample.c = timeUs;
    sample.b(flags);
    sample.b = ByteBuffer.wrap(data);
    samples.add(sample);
    return this;
  }

  int a(k_2 holder, a buffer, boolean formatRequired) {
    if (formatRequired || !formatRead) {
      holder.a = format;
      formatRead = true;
      return -5;
    }
    a sample = samples.poll();
    if (sample == null) {
      return -3;
    }
    buffer.c = sample.c;
    buffer.b(sample.a);
    buffer.b = ByteBuffer.allocate(sample.b.remaining()).put(sample.b);
    return -4;
  }
}
