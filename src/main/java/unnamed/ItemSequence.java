/*
 * Wraps Item entries as an ASN.1 sequence. It is built either from an Item array, which is copied,
 * or by parsing a sequence element by element through Item.getInstance. b() encodes the stored
 * array, and iterator() walks it in the same order.
 */
package unnamed;

import java.util.Iterator;

/**
 * ASN.1 sequence of {@link Item} entries.
 */
public class ItemSequence extends org.bouncycastle.asn1.w
    implements org.bouncycastle.util.k<org.bouncycastle.asn1.h> {
  private final org.bouncycastle.asn1.h[] items;

  public ItemSequence(Item[] items) {
    // A new array is allocated, so later changes to the caller's array do not alter this sequence.
    this.items = new org.bouncycastle.asn1.h[items.length];
    System.arraycopy(items, 0, this.items, 0, items.length);
  }

  public static ItemSequence getInstance(Object o) {
    if (o instanceof ItemSequence) {
      return (ItemSequence) o;
    } else if (o != null) {
      return new ItemSequence(org.bouncycastle.asn1.f0
          .F(o));
    }

    return null;
  }

  private ItemSequence(org.bouncycastle.asn1.f0 seq) {
    this.items = new org.bouncycastle.asn1.h[seq.size()];

    for (int i = 0; i != items.length; i++) {
      items[i] = Item.getInstance(seq.H(i));
    }
  }

  public org.bouncycastle.asn1.c0 b() {
    return new org.bouncycastle.asn1.j2(items);
  }

  public Iterator<org.bouncycastle.asn1.h> iterator() {
    return new org.bouncycastle.util.a.a_2<org.bouncycastle.asn1.h>(items);
  }
}
