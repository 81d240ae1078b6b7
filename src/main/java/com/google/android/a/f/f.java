package com.google.android.a.f;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.a.e_2;
import com.google.android.a.j_2;
import com.google.android.a.k_2;

import java.util.Arrays;

/**
 * Decodes samples into {@link a_2} items and hands each one to the listener once the position
 * reaches its timestamp, keeping at most five items pending.
 */
public final class f extends com.google.android.a.a_2 implements Handler.Callback {

  public interface a {
    void a(a_2 output);
  }

  /**
   * Receives each item once playback reaches its timestamp, either on the output looper or
   * directly.
   */
  private final a b;
  private final Handler c;
  private final d a_5;
  private final k_2 d_4;
  private final e e;
  /**
   * Ring buffer of five pending items; g holds each item's timestamp at the same index as f.
   */
  private final a_2[] f;
  private final long[] g;

  /**
   * h is the head slot and i the number of pending items, so the next free slot is (h + i) % 5.
   */
  private int h;
  private int i;

  private b_2 j;
  private boolean k;

  public f(a output, Looper outputLooper) {
    this(output, outputLooper, d.a);
  }

  public f(a output, Looper outputLooper, d decoderFactory) {
    super(4);
    this.b = com.google.android.a.k.a.a(output);
    // With no output looper, the listener is called directly on the calling thread.
    this.c = outputLooper == null ? null : new Handler(outputLooper, this);
    this.a_5 = com.google.android.a.k.a.a(decoderFactory);
    d_4 = new k_2();
    e = new e();
    f = new a_2[5];
    g = new long[5];
  }

  @Override
  public boolean handleMessage(Message msg) {
    if (msg.what == 0) {
      b((a_2) msg.obj);
      return true;
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean t() {
    return true;
  }

  @Override
  public boolean u() {
    return k;
  }

  @Override
  public int a(j_2 format) {
    return a_5.a(format) ? 3 : 0;
  }

  @Override
  protected void a(long positionUs, boolean joining) {
    // Pending items are dropped on a position reset so that stale ones are never delivered.
    v();
    k = false;
  }

  @Override
  protected void a(j_2[] formats) {
    j = a_5.b(formats[0]);
  }

  @Override
  public void a(long positionUs, long elapsedRealtimeUs) throws e_2 {
    // Reads at most one sample per call, and only while fewer than five items are pending.
    if (!k && i < 5) {
      e.a();
      int result = a(d_4, e, false);
      if (result == -4) {
        if (e.c()) {
          k = true;
        } else if (!e.b_()) {
          e.d = d_4.a.w;
          e.h();
          try {
            if (false) {
              throw (c_2) null;
            }
            // With h = 3 and i = 4, the new item goes into slot (3 + 4) % 5 = 2.
            int index = (h + i) % 5;
            f[index] = j.a(e);
            g[index] = e.c;
            i++;
          } catch (c_2 exception) {
            throw e_2.a(exception, r());
          }
        }
      }
    }

    // Delivers at most one item per call, and only once positionUs has reached its timestamp.
    if (i > 0 && g[h] <= positionUs) {
      a(f[h]);
      f[h] = null;
      h = (h + 1) % 5;
      i--;
    }
  }

  @Override
  protected void p() {
    v();
    j = null;
  }

  private void v() {
    Arrays.fill(f, null);
    h = 0;
    i = 0;
  }

  private void a(a_2 output) {
    if (c != null) {
      c.obtainMessage(0, output).sendToTarget();
    } else {
      b(output);
    }
  }

  private void b(a_2 output) {
    b.a(output);
  }

}
