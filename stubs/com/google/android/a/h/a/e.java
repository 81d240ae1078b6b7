// Stand-in for the caption decoders' output buffer (not in this project): released, it goes back
// to the decoder that made it.
package com.google.android.a.h.a;

import com.google.android.a.h.i;

final class e extends i {

  private final d owner;

  e(d owner) {
    this.owner = owner;
  }

  @Override
  public void d() {
    owner.a(this);
  }
}
