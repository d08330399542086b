/*
 * Client helpers for a football community service: they build the endpoint URL, derive SHA-256
 * keys for channels and sources, send form-encoded HTTP requests and turn the JSON replies into
 * Association lists and CommunityResult values. sendCommunityRequest yields an HttpJsonResponse or
 * null. parseCommunityResponse maps that response to a result by HTTP code and error field, and it
 * uses parseAssociation and parseAssociations. parseAssociations and filterActiveAt keep only
 * entries that isActiveAt accepts at a given time. validateShareUrl screens a user-supplied link
 * and returns a localized message, or null when the link is acceptable. The static block installs
 * an accept-all CookieManager as the process default when none is set, so HttpURLConnection sends
 * cookies from earlier replies on later requests.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FootballCommunityApi {
   public static final int defaultFlags;

   static {
      defaultFlags = 0;
      // Installs a default cookie handler when none is set yet.
      if (CookieHandler.getDefault() == null) {
         CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
      }
   }

   public static final String joinPairs(yx2... pairs) {
      return rj.i0(pairs, new TransformLambda(8), 30);
   }

   public static final String getCommunityUrl() {
      return i34.m0("http://community.example/", '/') + "/football_community.php";
   }

   /**
    * Never returns null: a channel key that the i34.W check flags becomes null and yields "",
    * otherwise the result is the 64-character hex SHA-256 of the key.
    */
   public static final String hashKeyOrEmpty(Channel channel) {
      String key = i34.l0(channel.key).toString();
      String hashed = null;
      if (i34.W(key)) {
         key = null;
      }

      if (key != null) {
         hashed = sha256Hex(key);
      }

      return hashed == null ? "" : hashed;
   }

   /**
    * Encodes the text with the h50.a charset, hashes it and writes two lowercase hex digits per
    * digest byte, so SHA-256's 32 bytes always give 64 characters.
    */
   public static final String sha256Hex(String text) {
      try {
         MessageDigest digest = MessageDigest.getInstance("SHA-256");
         byte[] bytes = text.getBytes(h50.a);
         byte[] hash = digest.digest(bytes);
         char[] hex = new char[hash.length * 2];
         int index = 0;

         for (byte value : hash) {
            // Masking with 0xff widens the signed byte to 0..255 before the shift. For example,
            // byte -1 becomes 255, the high nibble 15 and the low nibble 15 both map to 'f', and
            // the pair is "ff".
            hex[index++] = "0123456789abcdef".charAt((value & 0xff) >>> 4);
            hex[index++] = "0123456789abcdef".charAt(value & 0xf);
         }

         return new String(hex);
      } catch (Throwable e) {
         // Checked exceptions from getInstance or digest leave unwrapped through sneakyThrow
         // rather than being wrapped in a RuntimeException.
         throw sneakyThrow(e);
      }
   }

   /**
    * A source id that passes the i34.W check is the key as is. Otherwise the key is the hash of
    * type, normalized name, group and label, so id-less sources whose four fields match after
    * normalization share one key.
    */
   public static final String buildDedupKey(ChannelSource source) {
      String id = i34.l0(source.id).toString();
      if (!i34.W(id)) {
         return id;
      } else {
         String name = normalizeWhitespace(source.name);
         String group = normalizeWhitespace(source.group);
         // Field order is part of the key. Swapping name and group, or changing the '|' separator,
         // changes every hash, so dedup keys stored earlier would no longer match.
         return sha256Hex(i70.J0(j70.S(new String[]{i34.l0(source.type).toString(), name, group, normalizeWhitespace(source.label)}), "|", null, null, null, 62));
      }
   }

   public static final Object runWithContext(ChannelSource source, z81 continuation) {
      xl0 dispatchers = mp0.a;
      // Hands a ChannelSourceTask for the source, together with the caller's continuation, to
      // dh4.M and returns what that call returns.
      return dh4.M(sk0.i, new ChannelSourceTask(source, null, 1), continuation);
   }

   /**
    * Lowercases in Locale.ROOT after the two i34.h0 cuts at '?' and '#', then hashes the result. A
    * blank result returns "" instead of a hash, so empty URLs do not share a real-looking key.
    */
   public static final String normalizeUrlKey(String url) {
      String withoutQuery = i34.h0(i34.h0(i34.l0(url).toString(), '?'), '#');
      Locale locale = Locale.ROOT;
      String lower = TextBuilders.toLowerCaseLocale(locale, withoutQuery, locale);
      return i34.W(lower) ? "" : sha256Hex(lower);
   }

   public static final String normalizeWhitespace(String text) {
      String trimmed = i34.l0(text).toString();
      Locale locale = Locale.ROOT;
      // Locale.ROOT keeps the lowercasing the same on every device locale. Otherwise a locale with
      // special casing rules could map the same letters differently and split equal names into
      // different keys.
      String result = TextBuilders.toLowerCaseLocale(locale, trimmed, locale);
      result = Pattern.compile("").matcher(result).replaceAll(" ");
      result = Pattern.compile("").matcher(result).replaceAll(" ");
      return i34.l0(result).toString();
   }

   /**
    * Only a status equal to "active", ignoring case, can pass. An association with no expiry, or
    * one whose expiry matches no known format, counts as active, and a parsed expiry must be
    * strictly later than now.
    */
   public static final boolean isActiveAt(Association association, long now) {
      if (!association.status.equalsIgnoreCase("active")) {
         return false;
      } else {
         String expiresAt = i34.l0(association.expiresAt).toString();
         Long expiresAtMillis = null;
         if (!i34.W(expiresAt)) {
            // When p34.N yields a number, the expiry is treated as an epoch value. Any other text
            // is tried against the date patterns below.
            Number number = p34.N(expiresAt);
            if (number == null) {
               // Turns a trailing "+hh:mm" offset into "+hhmm" for the 'Z' pattern.
               String normalized = expiresAt;
               // For a value ending in "+05:30", the sign is at length-6 and the colon at
               // length-3. The text before the colon is kept and the last three characters ":30"
               // lose their colon, giving "+0530" for the 'Z' pattern.
               if (expiresAt.length() >= 6
                     && (expiresAt.charAt(expiresAt.length() - 6) == '+' || expiresAt.charAt(expiresAt.length() - 6) == '-')
                     && expiresAt.charAt(expiresAt.length() - 3) == ':') {
                  int end = expiresAt.length() - 3;
                  normalized = i34.j0(expiresAt, end < 0 ? 0 : end).concat(i34.b0(i34.k0(expiresAt, 3), ":"));
               }

               // Candidates are tried in this order and the first one that parses wins. The
               // literal-'Z' pattern and the space-separated pattern read their times as UTC
               // because of the time zone set below.
               Iterator iterator = j70.S(new yx2[]{new yx2("", expiresAt), new yx2("yyyy-MM-dd'T'HH:mm:ss'Z'", expiresAt), new yx2("", normalized), new yx2("yyyy-MM-dd'T'HH:mm:ssZ", normalized), new yx2("yyyy-MM-dd HH:mm:ss", expiresAt)}).iterator();

               while (iterator.hasNext()) {
                  yx2 candidate = (yx2) iterator.next();
                  String pattern = (String) candidate.g;
                  String value = (String) candidate.h;
                  Date date;
                  try {
                     DateFormat format = new SimpleDateFormat(pattern, Locale.US);
                     // Strict parsing makes out-of-range fields fail instead of rolling over, so
                     // the next candidate gets its turn.
                     format.setLenient(false);
                     format.setTimeZone(TimeZone.getTimeZone("UTC"));
                     date = format.parse(value);
                  } catch (Throwable e) {
                     // A parse failure only moves on to the next candidate. If none parses,
                     // expiresAtMillis stays null and the association is treated as active.
                     date = null;
                  }

                  if (date != null) {
                     expiresAtMillis = date.getTime();
                     break;
                  }
               }
            } else {
               long seconds = number.longValue();
               // Values below 10^10 are taken as seconds.
               expiresAtMillis = seconds < 10000000000L ? seconds * 1000L : seconds;
            }
         }

         return expiresAtMillis == null || expiresAtMillis > now;
      }
   }

   /**
    * Keeps the input order. Every element must be an Association, or the cast throws
    * ClassCastException.
    */
   public static final ArrayList filterActiveAt(long now, List associations) {
      ArrayList active = new ArrayList<>();
      Iterator iterator = associations.iterator();

      while (iterator.hasNext()) {
         Object item = iterator.next();
         if (isActiveAt((Association) item, now)) {
            active.add(item);
         }
      }

      return active;
   }

   /**
    * Returns null when the id, channel key or channel name fails the i34.W check. The remaining
    * fields get defaults, so a partial server object still yields a usable Association.
    */
   public static final Association parseAssociation(JSONObject json) {
      String id = TextBuilders.optTrimmedString(json, "", "");
      String matchId = TextBuilders.optTrimmedString(json, "match_id", "");
      String channelKey = TextBuilders.optTrimmedString(json, "channel_key", "");
      String channelName = TextBuilders.optTrimmedString(json, "channel_name", "");
      if (!i34.W(id)) {
         if (i34.W(channelKey)) {
            return null;
         }

         if (i34.W(channelName)) {
            return null;
         }

         String vote = TextBuilders.optTrimmedString(json, "my_vote", "");
         Locale locale = Locale.ROOT;
         vote = TextBuilders.toLowerCaseLocale(locale, vote, locale);
         VoteType myVote;
         // Matching happens after the value is lowercased in Locale.ROOT. Anything other than
         // "like" or "dislike", including an empty string, means the user has not voted.
         if (vote.equals("like")) {
            myVote = VoteType.LIKE;
         } else if (vote.equals("dislike")) {
            myVote = VoteType.DISLIKE;
         } else {
            myVote = null;
         }

         String contribution = json.optString("contribution_type", "metadata");
         ContributionType contributionType;
         // Only "shared_link", in any case and after i34.l0, selects SHARED_LINK. A missing or
         // unknown type falls back to METADATA.
         if (i34.l0(contribution).toString().toLowerCase(locale).equals("shared_link")) {
            contributionType = ContributionType.SHARED_LINK;
         } else {
            contributionType = ContributionType.METADATA;
         }

         // When has_shared_link is absent, it follows the contribution type: true for SHARED_LINK
         // and false otherwise.
         boolean hasSharedLink = json.optBoolean("has_shared_link", contributionType == ContributionType.SHARED_LINK);

         String channelGroup = TextBuilders.optTrimmedString(json, "channel_group", "");
         String providerKey = TextBuilders.optTrimmedString(json, "provider_key", "");
         String logoKey = TextBuilders.optTrimmedString(json, "logo_key", "");
         int serverIndex = json.optInt("server_index", 0);
         // Negative counts and indexes from the server are clamped to 0 here and for likes and
         // dislikes below. For example, -3 likes becomes 0.
         serverIndex = serverIndex < 0 ? 0 : serverIndex;
         String streamId = TextBuilders.optTrimmedString(json, "stream_id", "");
         int likes = json.optInt("likes", 0);
         likes = likes < 0 ? 0 : likes;
         int dislikes = json.optInt("dislikes", 0);
         dislikes = dislikes < 0 ? 0 : dislikes;
         String rawStatus = TextBuilders.optTrimmedString(json, "status", "active");
         String status = rawStatus;
         // A present but blank status is also treated as "active", the same as a missing one.
         if (i34.W(rawStatus)) {
            status = "active";
         }

         return new Association(id, matchId, channelKey, channelName, channelGroup, providerKey, logoKey, serverIndex, streamId, contributionType, hasSharedLink, likes, dislikes, myVote, status, TextBuilders.optTrimmedString(json, "created_at", ""), TextBuilders.optTrimmedString(json, "expires_at", ""));
      } else {
         return null;
      }
   }

   /**
    * Reads "associations" at the top level, then under "snapshot", then falls back to an empty
    * array. now is taken once before the loop, so every entry is judged against the same instant.
    */
   public static final k22 parseAssociations(JSONObject json) {
      JSONArray array = json.optJSONArray("associations");
      if (array == null) {
         JSONObject snapshot = json.optJSONObject("snapshot");
         if (snapshot != null) {
            array = snapshot.optJSONArray("associations");
         } else {
            array = null;
         }

         if (array == null) {
            array = new JSONArray();
         }
      }

      long now = System.currentTimeMillis();
      k22 associations = j70.D();
      int length = array.length();

      for (int i = 0; i < length; ++i) {
         // Array elements that are not JSON objects are skipped, as are entries that
         // parseAssociation rejects or that have already expired.
         JSONObject item = array.optJSONObject(i);
         if (item != null) {
            Association parsed = parseAssociation(item);
            if (parsed != null) {
               Association active;
               if (isActiveAt(parsed, now)) {
                  active = parsed;
               } else {
                  active = null;
               }

               if (active != null) {
                  associations.add(active);
               }
            }
         }
      }

      return j70.v(associations);
   }

   /**
    * Checks run in this order: no response, a match_id mismatch, auth required, match not live,
    * rate limited, then 2xx success versus server error. A 401 that also carries another error is
    * therefore reported as an auth case.
    */
   public static final CommunityResult parseCommunityResponse(HttpJsonResponse response, String matchId) {
      if (response == null) {
         return new CommunityResult(false, null, null, false, LocalizedStrings.translate("football_community_network_error"), 126);
      } else {
         int code = response.code;
         JSONObject json = response.json;
         String error = TextBuilders.optTrimmedString(json, "error", "");
         String responseMatchId = TextBuilders.optTrimmedString(json, "match_id", "");
         // A missing or blank match_id is accepted. Only a non-blank id for a different match is
         // rejected, so a reply meant for another match is never applied.
         if (!i34.W(responseMatchId) && !responseMatchId.equals(matchId)) {
            return new CommunityResult(false, null, null, false, LocalizedStrings.translate("football_community_invalid_response"), 126);
         } else {
            JSONObject associationJson = json.optJSONObject("association");
            Association association;
            if (associationJson != null) {
               association = parseAssociation(associationJson);
            } else {
               association = null;
            }

            if (code != 401 && !sr1.r(error, "auth_required")) {
               if (sr1.r(error, "match_not_live")) {
                  return new CommunityResult(false, null, null, false, null, 238);
               } else if (code != 429 && !sr1.r(error, "rate_limited")) {
                  String status;
                  boolean hidden;
                  if (200 <= code && code < 300 && json.optBoolean("", false)) {
                     // accepted defaults to true when the key is absent. The hidden flag comes
                     // from the returned association's status, and the list holds only the active
                     // associations.
                     boolean accepted = json.optBoolean("accepted", true);
                     if (association != null) {
                        status = association.status;
                     } else {
                        status = null;
                     }

                     return new CommunityResult(accepted, association, parseAssociations(json), sr1.r(status, "hidden"), null, 184);
                  } else {
                     if (association != null) {
                        status = association.status;
                     } else {
                        status = null;
                     }

                     hidden = sr1.r(status, "hidden");
                     String message = TextBuilders.optTrimmedString(json, "message", "");
                     String errorMessage = message;
                     // A blank server message falls back to the localized generic server-error
                     // text.
                     if (i34.W(message)) {
                        errorMessage = LocalizedStrings.translate("football_community_server_error");
                     }

                     return new CommunityResult(false, association, null, hidden, errorMessage, 60);
                  }
               } else {
                  return new CommunityResult(false, null, null, false, null, 222);
               }
            } else {
               return new CommunityResult(false, null, null, false, null, 246);
            }
         }
      }
   }

   /**
    * Returns null when the connection cannot be opened or any Exception occurs during the
    * exchange. Otherwise it returns the status code with the parsed JSON body, and the connection
    * is disconnected on every path once it is open.
    */
   public static final HttpJsonResponse sendCommunityRequest(String url, String method, String body) {
      HttpURLConnection connection;
      try {
         connection = (HttpURLConnection) new URL(url).openConnection();
      } catch (Throwable e) {
         connection = null;
      }

      if (connection == null) {
         return null;
      }

      try {
         connection.setRequestMethod(method);
         connection.setConnectTimeout(7000);
         connection.setReadTimeout(9000);
         connection.setUseCaches(false);
         // Redirects are not followed, so a 3xx reply reaches the code below as a non-2xx response
         // and reads the error stream.
         connection.setInstanceFollowRedirects(false);
         connection.setRequestProperty("Accept", "application/json");
         connection.setRequestProperty("Cache-Control", "no-cache, no-store");
         connection.setRequestProperty("X-Requested-With", "StreamApp-Android");
         // Only POST sends a body, and a null body is written as an empty form. Other methods
         // ignore body entirely.
         if (method.equalsIgnoreCase("POST")) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream outputStream = connection.getOutputStream();
            String payload = body == null ? "" : body;
            try {
               outputStream.write(payload.getBytes(h50.a));
            } catch (Throwable e) {
               c8.p(outputStream, e);
               throw e;
            }
            outputStream.close();
         }

         int responseCode = connection.getResponseCode();
         InputStream inputStream;
         // Non-2xx replies read the error stream, so the server's JSON error body can still supply
         // error and message fields.
         if (200 <= responseCode && responseCode < 300) {
            inputStream = connection.getInputStream();
         } else {
            inputStream = connection.getErrorStream();
         }

         String text;
         // getErrorStream can return null when the server sent no body, and that case is handled
         // like empty text.
         if (inputStream == null) {
            text = null;
         } else {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, h50.a), 8192);
            try {
               text = u02.v(reader);
            } catch (Throwable e) {
               c8.p(reader, e);
               throw e;
            }
            reader.close();
         }

         String content = i34.b0(text != null ? text : "", "");
         JSONObject json;
         if (!i34.W(content)) {
            // A body that is not valid JSON throws JSONException, which the catch below turns into
            // a null return.
            json = new JSONObject(content);
         } else {
            json = new JSONObject().put("", 200 <= responseCode && responseCode < 300);
         }

         return new HttpJsonResponse(responseCode, json);
      } catch (Exception e) {
         return null;
      } finally {
         connection.disconnect();
      }
   }

   /**
    * Returns null when the URL is acceptable, otherwise the localized message of the first check
    * that fails. The cheap string checks run before URL parsing.
    */
   public static final String validateShareUrl(String url) {
      if (i34.W(url)) {
         return LocalizedStrings.translate("football_share_unavailable");
      } else if (url.length() > 4096) {
         return LocalizedStrings.translate("football_share_too_long");
      } else if (!url.equals(i34.l0(url).toString())) {
         return LocalizedStrings.translate("football_share_characters");
      } else {
         for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Rejects ASCII control characters below 32 and DEL (127), such as an embedded tab or
            // newline.
            if (c < 32 || c == 127) {
               return LocalizedStrings.translate("football_share_characters");
            }
         }

         Locale locale = Locale.ROOT;
         String lower = TextBuilders.toLowerCaseLocale(locale, url, locale);
         // Rejects header options appended after a '|' separator.
         if (Pattern.compile("\\|(user-agent|referer|referrer|cookie|origin|authorization)=").matcher(lower).find()) {
            return LocalizedStrings.translate("football_share_headers");
         } else {
            URL parsed;
            try {
               parsed = new URL(url);
            } catch (Throwable e) {
               parsed = null;
            }

            if (parsed == null) {
               return LocalizedStrings.translate("football_share_invalid");
            } else {
               // Locale.ROOT lowercasing lets "HTTPS" pass. A scheme such as ftp parses as a URL
               // but is refused here.
               String protocol = TextBuilders.toLowerCaseLocale(locale, parsed.getProtocol(), locale);
               if (!protocol.equals("http") && !protocol.equals("https")) {
                  return LocalizedStrings.translate("football_share_http_only");
               } else {
                  String host = parsed.getHost();
                  // A URL that parses but has a null or blank host still gets the invalid message.
                  if (host != null && !i34.W(host)) {
                     return null;
                  } else {
                     return LocalizedStrings.translate("football_share_invalid");
                  }
               }
            }
         }
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable is thrown unchanged. The
      // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
      throw (T) thrown;
   }
}
