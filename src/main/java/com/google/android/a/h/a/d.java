/*
 * Keeps a pool of ten input buffers and two output buffers, and turns queued inputs into outputs
 * once the playback position reaches them. A caller takes one input with h(), fills it and returns
 * it through b(h). g() then takes queued inputs whose timestamp c is at or before the position set
 * by a(long), runs the subclass hooks a(h), e() and f() on each, and fills a free output buffer.
 * Outputs come back through a(i).
 */
package com.google.android.a.h.a;

import com.google.android.a.h.d_2;
import com.google.android.a.h.e_2;
import com.google.android.a.h.h;
import com.google.android.a.h.i;

import java.util.LinkedList;
import java.util.TreeSet;

/**
 * Keeps pools of free input and output buffers and releases queued inputs in timestamp order.
 */
abstract class d implements e_2 {

  private final LinkedList<h> availableInputBuffers;
  private final LinkedList<i> availableOutputBuffers;
  private final TreeSet<h> queuedInputBuffers;

  private h dequeuedInputBuffer;
  private long playbackPositionUs;

  public d() {
    availableInputBuffers = new LinkedList<>();

    for (int i = 0; i < 10; ++i) {
      availableInputBuffers.add(new h());
    }

    availableOutputBuffers = new LinkedList<>();

    for (int j = 0; j < 2; ++j) {
      availableOutputBuffers.add(new e(this));
    }

    queuedInputBuffers = new TreeSet<>();
  }

  @Override
  public void a(long positionUs) {
    this.playbackPositionUs = positionUs;
  }

  private void releaseInputBuffer(h buffer) {
    buffer.a();
    availableInputBuffers.add(buffer);
  }

  protected void a(i buffer) {
    buffer.a();
    availableOutputBuffers.add(buffer);
  }

  @Override
  public Object a() {
    return h();
  }

  @Override
  public void a(Object buffer) {
    b((h) buffer);
  }

  @Override
  public Object b() {
    return g();
  }

  public h h() {
    // Only one input buffer may be out at a time, so a second h() before b(h) fails this check.
    com.google.android.a.k.a.b(dequeuedInputBuffer == null);

    if (availableInputBuffers.isEmpty()) {
      return null;
    }

    return dequeuedInputBuffer = availableInputBuffers.pollFirst();
  }

  public void b(h buffer) {
    com.google.android.a.k.a.a(buffer != null);
    com.google.android.a.k.a.a(buffer == dequeuedInputBuffer);

    // Inputs flagged by b_() go straight back to the pool and are never decoded.
    if (buffer.b_()) {
      releaseInputBuffer(buffer);
    } else {
      queuedInputBuffers.add(buffer);
    }

    dequeuedInputBuffer = null;
  }

  @Override
  public void c() {
    playbackPositionUs = 0;
    // Flushing returns every queued input and any dequeued one to the pool.
    while (!queuedInputBuffers.isEmpty()) {
      releaseInputBuffer(queuedInputBuffers.pollFirst());
    }

    if (dequeuedInputBuffer != null) {
      releaseInputBuffer(dequeuedInputBuffer);
      dequeuedInputBuffer = null;
    }
  }

  @Override
  public void d() {
  }

  /**
   * Returns null when no output buffer is free or no queued input has reached
   * playbackPositionUs.
   */
  public i g() {
    if (availableOutputBuffers.isEmpty()) {
      return null;
    }

    // With position 1000 and queued timestamps 500, 900 and 1500, a call handles 500 first. If 500
    // yields no output, the loop moves on to 900, while 1500 waits for a later position.
    while (!queuedInputBuffers.isEmpty() && queuedInputBuffers.first().c <= playbackPositionUs) {
      i outputBuffer;
      h inputBuffer = queuedInputBuffers.pollFirst();

      // An end-of-stream input yields an output buffer carrying flag 4 and no decoded data.
      if (inputBuffer.c()) {
        outputBuffer = availableOutputBuffers.pollFirst();
        outputBuffer.b(4);
      } else {
        a(inputBuffer);

        // When e() reports nothing to emit, the input is recycled and the loop tries the next due
        // input.
        if (!e()) {
          releaseInputBuffer(inputBuffer);
          continue;
        }

        d_2 decoderOutput = f();

        if (inputBuffer.b_()) {
          releaseInputBuffer(inputBuffer);
          continue;
        }

        outputBuffer = availableOutputBuffers.pollFirst();
        outputBuffer.a(inputBuffer.c, decoderOutput, Long.MAX_VALUE);
      }

      // Each call returns at most one output buffer.
      releaseInputBuffer(inputBuffer);

      return outputBuffer;
    }

    return null;
  }

  protected abstract void a(h buffer);

  protected abstract boolean e();

  protected abstract d_2 f();
}
