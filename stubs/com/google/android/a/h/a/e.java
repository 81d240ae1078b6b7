// Stand-in for the caption decoders' output buffer (not in this project): released, it goes back
// to the decoder that made it.
package com.google.android.a.h.a;

import com.google.android.a.h.i;

final class e extends i {

  private final d f;

  e(d owner) {
    this.f = owner;
  }

  @Override
  public void d() {
    f.a(this);
  }
}
