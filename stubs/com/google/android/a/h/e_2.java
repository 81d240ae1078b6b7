// Stand-in for the media library's subtitle decoder (not in this project).
package com.google.android.a.h;

public interface e_2 {

  /** Sets the playback position. */
  void a(long positionUs);

  /** Dequeues a free input buffer, or null. */
  Object a();

  /** Queues a filled input buffer. */
  void a(Object buffer);

  /** Dequeues a decoded output buffer, or null. */
  Object b();

  /** Flushes the decoder. */
  void c();

  /** Releases the decoder. */
  void d();
}
