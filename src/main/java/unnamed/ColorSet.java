/*
 * Holds sixteen long values as one immutable group and gives it value equality. equals compares
 * the fields pairwise, in order from color1 to color16, through DpValue.valuesEqual and stops at
 * the first pair that differs. hashCode folds the same sixteen fields, in the same order, into one
 * int through nested c31.mixHash calls, with the last field added at the outermost level.
 */
package unnamed;

public final class ColorSet {
   /**
    * Each field is set once in the constructor and never reassigned; the values are stored as raw
    * longs with no decoding here.
    */
   public final long color1;
   public final long color2;
   public final long color3;
   public final long color4;
   public final long color5;
   public final long color6;
   public final long color7;
   public final long color8;
   public final long color9;
   public final long color10;
   public final long color11;
   public final long color12;
   public final long color13;
   public final long color14;
   public final long color15;
   public final long color16;

   /**
    * Arguments map one-to-one and in order onto the fields; nothing is validated or converted.
    */
   public ColorSet(long color1, long color2, long color3, long color4, long color5, long color6, long color7, long color8, long color9, long color10, long color11, long color12, long color13, long color14, long color15, long color16) {
      this.color1 = color1;
      this.color2 = color2;
      this.color3 = color3;
      this.color4 = color4;
      this.color5 = color5;
      this.color6 = color6;
      this.color7 = color7;
      this.color8 = color8;
      this.color9 = color9;
      this.color10 = color10;
      this.color11 = color11;
      this.color12 = color12;
      this.color13 = color13;
      this.color14 = color14;
      this.color15 = color15;
      this.color16 = color16;
   }

   @Override
   public boolean equals(Object other) {
      // The same reference short-circuits without comparing any field.
      if (this == other) {
         return true;
      } else if (other != null && other instanceof ColorSet) {
         ColorSet that = (ColorSet)other;
         long otherColor = that.color1;
         // Each pair goes through DpValue.valuesEqual rather than ==, so equality per field is
         // whatever that method decides for two longs.
         if (!DpValue.valuesEqual(this.color1, otherColor)) {
            return false;
         } else {
            otherColor = that.color2;
            if (!DpValue.valuesEqual(this.color2, otherColor)) {
               return false;
            } else {
               otherColor = that.color3;
               if (!DpValue.valuesEqual(this.color3, otherColor)) {
                  return false;
               } else {
                  otherColor = that.color4;
                  if (!DpValue.valuesEqual(this.color4, otherColor)) {
                     return false;
                  } else {
                     otherColor = that.color5;
                     if (!DpValue.valuesEqual(this.color5, otherColor)) {
                        return false;
                     } else {
                        otherColor = that.color6;
                        if (!DpValue.valuesEqual(this.color6, otherColor)) {
                           return false;
                        } else {
                           otherColor = that.color7;
                           if (!DpValue.valuesEqual(this.color7, otherColor)) {
                              return false;
                           } else {
                              otherColor = that.color8;
                              if (!DpValue.valuesEqual(this.color8, otherColor)) {
                                 return false;
                              } else {
                                 otherColor = that.color9;
                                 if (!DpValue.valuesEqual(this.color9, otherColor)) {
                                    return false;
                                 } else {
                                    otherColor = that.color10;
                                    if (!DpValue.valuesEqual(this.color10, otherColor)) {
                                       return false;
                                    } else {
                                       otherColor = that.color11;
                                       if (!DpValue.valuesEqual(this.color11, otherColor)) {
                                          return false;
                                       } else {
                                          otherColor = that.color12;
                                          if (!DpValue.valuesEqual(this.color12, otherColor)) {
                                             return false;
                                          } else {
                                             otherColor = that.color13;
                                             if (!DpValue.valuesEqual(this.color13, otherColor)) {
                                                return false;
                                             } else {
                                                otherColor = that.color14;
                                                if (!DpValue.valuesEqual(this.color14, otherColor)) {
                                                   return false;
                                                } else {
                                                   otherColor = that.color15;
                                                   if (!DpValue.valuesEqual(this.color15, otherColor)) {
                                                      return false;
                                                   } else {
                                                      // Reaching color16 means the fifteen earlier pairs
                                                      // all matched.
                                                      otherColor = that.color16;
                                                      if (!DpValue.valuesEqual(this.color16, otherColor)) {
                                                         return false;
                                                      } else {
                                                         // Only when all sixteen pairs pass is the result
                                                         // true.
                                                         return true;
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      int baseHash = DpValue.baseHash;
      // Evaluation starts innermost: Long.hashCode(color1) times 31 seeds the accumulator, so a
      // field hash of 5 gives 155. Each enclosing mixHash takes the next field, color2 through
      // color15, together with the running value and 31, and Long.hashCode(color16) is added last.
      // Long.hashCode xors the high and low 32 bits, so 0x0000000100000002L hashes to 3.
      // Reordering the fields changes every hash.
      return Long.hashCode(this.color16) + c31.mixHash(this.color15, c31.mixHash(this.color14, c31.mixHash(this.color13, c31.mixHash(this.color12, c31.mixHash(this.color11, c31.mixHash(this.color10, c31.mixHash(this.color9, c31.mixHash(this.color8, c31.mixHash(this.color7, c31.mixHash(this.color6, c31.mixHash(this.color5, c31.mixHash(this.color4, c31.mixHash(this.color3, c31.mixHash(this.color2, Long.hashCode(this.color1) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
   }
}
