package app.core.common.shared.support.misc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** Keeps weighted samples up to a maximum total weight and answers percentile queries over them. */
public class bl2 {

  public static class b {
    // Insertion index.
    public int a;
    // Weight.
    public int b;
    // Value.
    public float c;
  }

  // Orders samples by value.
  public static final Comparator<b> i = (s1, s2) -> Float.compare(s1.c, s2.c);

  // Orders samples by insertion index.
  public static final Comparator<b> h = (s1, s2) -> s1.a - s2.a;

  // Maximum total weight.
  public final int a;

  // Current samples.
  public final ArrayList<b> b;

  // Recycled samples.
  public final b[] c;

  // Number of recycled samples.
  public int g;

  // Next insertion index.
  public int e;

  // Current sort order: -1 none, 0 by value, 1 by insertion index.
  public int d;


  public bl2(int maxWeight) {
    this.a = maxWeight;
    this.c = new b[5];
    this.b = new ArrayList<>();
    d = -1;
  }

  /**
   * Samples must be in insertion order before adding, because trimming takes weight from the
   * oldest first.
   */
  public void a(int weight, float value) {
    if (d != 1) {
      Collections.sort(b, h);
      d = 1;
    }

    b sample;
    if (g > 0) {
      // At most five removed samples are kept for reuse; any beyond that are left for the garbage
      // collector.
      sample = c[--g];
    } else {
      sample = new b();
    }
    sample.a = e++;
    sample.b = weight;
    sample.c = value;
    b.add(sample);

    f += weight;
    // Drop the oldest weight until the total fits again.
    while (f > a) {
      // The oldest sample is removed whole if its weight fits inside the excess, or else cut down
      // by it. Example: max 10, total 12, oldest weight 5 becomes 3.
      int excess = f - a;
      b first = b.get(0);
      if (first.b <= excess) {
        f -= first.b;
        b.remove(0);
        if (g < 5) {
          c[g++] = first;
        }
      } else {
        first.b -= excess;
        f -= excess;
      }
    }
  }

  public float b(float percentile) {
    if (d != 0) {
      Collections.sort(b, i);
      d = 0;
    }
    // Returns the first value, in value order, whose running weight reaches percentile times
    // total; with no samples it returns NaN.
    float desired = percentile * f;
    int accWeight = 0;
    for (int index = 0; index < b.size(); index++) {
      b sample = b.get(index);
      accWeight += sample.b;
      if (accWeight >= desired) {
        return sample.c;
      }
    }
    return b.isEmpty() ? Float.NaN : b.get(b.size() - 1).c;
  }

  // Total weight of the current samples.
  public int f;
}
