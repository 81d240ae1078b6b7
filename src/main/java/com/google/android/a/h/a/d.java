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

  /**
   * Ten free input buffers and two free output buffers; the output count limits how many results
   * g() can hand out.
   */
  private final LinkedList<h> a_4;
  private final LinkedList<i> b;
  /**
   * Queued inputs; g() treats first() as the next one to release.
   */
  private final TreeSet<h> c_3;

  private h d;
  private long e;

  public d() {
    a_4 = new LinkedList<>();

    for (int i = 0; i < 10; ++i) {
      a_4.add(new h());
    }

    b = new LinkedList<>();

    for (int j = 0; j < 2; ++j) {
      b.add(new e(this));
    }

    c_3 = new TreeSet<>();
  }

  @Override
  public void a(long positionUs) {
    this.e = positionUs;
  }

  private void c(h buffer) {
    buffer.a();
    a_4.add(buffer);
  }

  protected void a(i buffer) {
    buffer.a();
    b.add(buffer);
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
    // Only one input may be out at a time, and it must come back through b() before the next.
    com.google.android.a.k.a.b(d == null);

    if (a_4.isEmpty()) {
      return null;
    }

    return d = a_4.pollFirst();
  }

  public void b(h buffer) {
    com.google.android.a.k.a.a(buffer != null);
    com.google.android.a.k.a.a(buffer == d);

    // Inputs for which b_() is true go straight back to the pool instead of being queued.
    if (buffer.b_()) {
      c(buffer);
    } else {
      c_3.add(buffer);
    }

    d = null;
  }

  @Override
  public void c() {
    // Resets the position and returns every queued input, plus the one handed out, to the pool.
    e = 0;
    while (!c_3.isEmpty()) {
      c(c_3.pollFirst());
    }

    if (d != null) {
      c(d);
      d = null;
    }
  }

  @Override
  public void d() {
  }

  /**
   * Returns null when no output buffer is free or no queued input has reached position e.
   */
  public i g() {
    if (b.isEmpty()) {
      return null;
    }

    while (!c_3.isEmpty() && c_3.first().c <= e) {
      i outputBuffer;
      h inputBuffer = c_3.pollFirst();

      if (inputBuffer.c()) {
        outputBuffer = b.pollFirst();
        outputBuffer.b(4);
      } else {
        a(inputBuffer);

        // If e() is false, the input is recycled and the loop moves on to the next one.
        if (!e()) {
          c(inputBuffer);
          continue;
        }

        d_2 decoderOutput = f();

        if (inputBuffer.b_()) {
          c(inputBuffer);
          continue;
        }

        outputBuffer = b.pollFirst();
        outputBuffer.a(inputBuffer.c, decoderOutput, Long.MAX_VALUE);
      }

      // The input is always returned to the pool once it has produced an output.
      c(inputBuffer);

      return outputBuffer;
    }

    return null;
  }

  protected abstract void a(h buffer);

  protected abstract boolean e();

  protected abstract d_2 f();
}
