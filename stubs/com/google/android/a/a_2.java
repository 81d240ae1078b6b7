// Stand-in for the media library's base renderer (not in this project): the members that its
// renderers use, and the few that a player calls to drive one.
package com.google.android.a;

import com.google.android.a.b.a;

public abstract class a_2 {

  private int index;
  private l stream;

  /** The track type; nothing in this project reads it back. */
  public a_2(int trackType) {
  }

  /** Enables the renderer as the player's renderer index, reading the formats and samples of stream. */
  public final void a(int index, j_2[] formats, l stream, long positionUs) {
    this.index = index;
    this.stream = stream;
    a(formats);
    a(positionUs, false);
  }

  /** The player seeks: pending output is reset to positionUs. */
  public final void b(long positionUs) {
    a(positionUs, false);
  }

  /** Disables the renderer. */
  public final void q() {
    p();
    stream = null;
  }

  /** Reads from the stream: -5 a format into holder, -4 a sample into buffer, -3 nothing. */
  protected final int a(k_2 holder, a buffer, boolean formatRequired) {
    // Sample times pass through from stream unchanged, unlike the library's base renderer, which
    // adds its stream offset to each time it reads.
    return stream.a(holder, buffer, formatRequired);
  }

  protected final int r() {
    return index;
  }

  public abstract boolean t();

  public abstract boolean u();

  public abstract int a(j_2 format);

  protected abstract void a(long positionUs, boolean joining);

  protected abstract void a(j_2[] formats);

  public abstract void a(long positionUs, long elapsedRealtimeUs) throws e_2;

  protected abstract void p();
}
