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
  private final a output;
  private final Handler outputHandler;
  private final d decoderFactory;
  private final k_2 formatHolder;
  private final e buffer;
  /**
   * Ring buffer of five pending items; pendingTimestamps holds each item's timestamp at the same
   * index as pendingItems.
   */
  private final a_2[] pendingItems;
  private final long[] pendingTimestamps;

  /**
   * pendingIndex is the head slot and pendingCount the number of pending items, so the next free
   * slot is (pendingIndex + pendingCount) % 5.
   */
  private int pendingIndex;
  private int pendingCount;

  private b_2 decoder;
  private boolean inputStreamEnded;

  public f(a output, Looper outputLooper) {
    this(output, outputLooper, d.a);
  }

  public f(a output, Looper outputLooper, d decoderFactory) {
    super(4);
    this.output = com.google.android.a.k.a.a(output);
    // With no output looper, the listener is called directly on the calling thread.
    this.outputHandler = outputLooper == null ? null : new Handler(outputLooper, this);
    this.decoderFactory = com.google.android.a.k.a.a(decoderFactory);
    formatHolder = new k_2();
    buffer = new e();
    pendingItems = new a_2[5];
    pendingTimestamps = new long[5];
  }

  @Override
  public boolean handleMessage(Message msg) {
    if (msg.what == 0) {
      invokeOutputInternal((a_2) msg.obj);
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
    return inputStreamEnded;
  }

  @Override
  public int a(j_2 format) {
    return decoderFactory.a(format) ? 3 : 0;
  }

  @Override
  protected void a(long positionUs, boolean joining) {
    // Pending items are dropped on a position reset so that stale ones are never delivered.
    flushPendingItems();
    inputStreamEnded = false;
  }

  @Override
  protected void a(j_2[] formats) {
    decoder = decoderFactory.b(formats[0]);
  }

  @Override
  public void a(long positionUs, long elapsedRealtimeUs) throws e_2 {
    // Reads at most one sample per call, and only while fewer than five items are pending.
    if (!inputStreamEnded && pendingCount < 5) {
      buffer.a();
      int result = a(formatHolder, buffer, false);
      if (result == -4) {
        if (buffer.c()) {
          inputStreamEnded = true;
        } else if (!buffer.b_()) {
          buffer.d = formatHolder.a.w;
          buffer.h();
          try {
            // With pendingIndex = 3 and pendingCount = 4, the new item goes into slot
            // (3 + 4) % 5 = 2.
            int index = (pendingIndex + pendingCount) % 5;
            pendingItems[index] = decoder.a(buffer);
            pendingTimestamps[index] = buffer.c;
            pendingCount++;
          } catch (c_2 exception) {
            throw e_2.a(exception, r());
          }
        }
      }
    }

    // Delivers at most one item per call, and only once positionUs has reached its timestamp.
    if (pendingCount > 0 && pendingTimestamps[pendingIndex] <= positionUs) {
      invokeOutput(pendingItems[pendingIndex]);
      pendingItems[pendingIndex] = null;
      pendingIndex = (pendingIndex + 1) % 5;
      pendingCount--;
    }
  }

  @Override
  protected void p() {
    flushPendingItems();
    decoder = null;
  }

  private void flushPendingItems() {
    Arrays.fill(pendingItems, null);
    pendingIndex = 0;
    pendingCount = 0;
  }

  private void invokeOutput(a_2 item) {
    if (outputHandler != null) {
      outputHandler.obtainMessage(0, item).sendToTarget();
    } else {
      invokeOutputInternal(item);
    }
  }

  private void invokeOutputInternal(a_2 item) {
    output.a(item);
  }

}
