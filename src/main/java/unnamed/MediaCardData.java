/*
 * Holds the five display strings of a media card and gives them value semantics. Two cards are
 * equal when all five fields match, and hashCode and toString cover the same fields in the same
 * order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MediaCardData {
   public final String title;
   public final String type;
   public final String year;
   public final String rating;
   public final String imageUrl;

   public MediaCardData(String title, String type, String year, String rating, String imageUrl) {
      this.title = title;
      this.type = type;
      this.year = year;
      this.rating = rating;
      this.imageUrl = imageUrl;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MediaCardData)) {
         return false;
      } else {
         MediaCardData card = (MediaCardData)other;
         // Fields are compared in declaration order with null-tolerant Intrinsics.areEqual, and
         // the first mismatch returns false.
         if (!Intrinsics.areEqual(this.title, card.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.type, card.type)) {
            return false;
         } else if (!Intrinsics.areEqual(this.year, card.year)) {
            return false;
         } else if (!Intrinsics.areEqual(this.rating, card.rating)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.imageUrl, card.imageUrl);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Field hashes are combined by multiplying by 31 and adding:
      // ((((title*31+type)*31+year)*31+rating)*31+imageUrl). Unlike equals, this calls hashCode on
      // every field, so a null field throws NullPointerException here.
      int hash = this.title.hashCode() * 31;
      String value = this.type;
      int combined = (hash + value.hashCode()) * 31;
      value = this.year;
      combined = (combined + value.hashCode()) * 31;
      value = this.rating;
      combined = (combined + value.hashCode()) * 31;
      value = this.imageUrl;
      return combined + value.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("MediaCardData(title=").append(title).append(", type=").append(type).append(", year=");
      builder.append(year).append(", rating=").append(rating).append(", imageUrl=");
      return builder.append(imageUrl).append(")").toString();
   }
}
