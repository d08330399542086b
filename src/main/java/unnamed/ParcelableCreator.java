/*
 * Rebuilds objects from an Android Parcel for thirty target types through one Parcelable.Creator
 * class, whose kind field picks the type; createFromParcel and newArray switch on the same values,
 * kinds 0 to 28 each mapping to one type and any other value falling to TrackInfo. Some kinds read
 * fixed positional fields in a set order, some hand the parcel to the target's own constructor,
 * and kinds 0 and 26 onward walk a field-tagged body through ParcelReader, where each header int
 * carries a field id in its low 16 bits and unknown ids are skipped.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * Shared instance for kind 0, which yields Parcelled values.
     */
    public static final ParcelableCreator defaultCreator = new ParcelableCreator(0);
    /**
     * Fixed at construction and read by both createFromParcel and newArray, so one instance always
     * produces the same type.
     */
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Every fixed-layout branch consumes the parcel sequentially, so reads must follow exactly the
     * order the matching writer used; a reordered or missing read shifts every later value.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int ti = this.kind;
        switch (ti) {
            case 0:
                Parcelled parcelled;
                int dataPosition = parcel.dataPosition();
                // A leading marker means a field-tagged body follows; otherwise rewind and use the empty instance.
                if (parcel.readInt() == -204102970) {
                    // beginHeader returns the position where this object's body ends, which bounds
                    // the loop below; every tagged branch in this method uses the same begin,
                    // loop, finish pattern.
                    int beginHeader = ParcelReader.beginHeader(parcel);
                    Metadata metadata = null;
                    boolean parceledListSlice = false;
                    // The loop ends once the read position reaches that end, whether the last
                    // field was read or skipped.
                    while (parcel.dataPosition() < beginHeader) {
                        int readInt = parcel.readInt();
                        // Casting to char keeps only the low 16 bits as the field id, so a header
                        // of 0x00080002 selects field 2; the full int is still passed to
                        // ParcelReader along with the parcel.
                        char c = (char) readInt;
                        // Field 1 carries the Metadata and field 2 the boolean; any other id is
                        // skipped, and a field missing from the body leaves its default of null or
                        // false.
                        if (c != 1) {
                            if (c == 2) {
                                parceledListSlice = ParcelReader.readBoolean(parcel, readInt);
                            } else {
                                ParcelReader.skipUnknown(parcel, readInt);
                            }
                        } else {
                            metadata = (Metadata) ParcelReader.readParcelable(parcel, readInt, Metadata.CREATOR);
                        }
                    }
                    // finishHeader receives the same end position the loop used, closing this body
                    // before anything else is read from the parcel.
                    ParcelReader.finishHeader(parcel, beginHeader);
                    parcelled = new Parcelled(metadata, parceledListSlice);
                } else {
                    parcel.setDataPosition(dataPosition - 4);
                    parcelled = Parcelled.EMPTY;
                }
                return parcelled;
            case 1:
                // Result code comes first, then an int flag: nonzero means a full Intent follows,
                // zero means none was written and resultData stays null.
                int resultCode = parcel.readInt();
                Intent resultData = parcel.readInt() != 0 ? Intent.CREATOR.createFromParcel(parcel) : null;
                return new IntentHolder(resultData, resultCode);
            case 2:
                // The constructor consumes its own fields first; the trailing byte is read only
                // after it returns, and any nonzero byte counts as true.
                FlagParcel flagParcel = new FlagParcel(parcel);
                flagParcel.flag = parcel.readByte() != 0;
                return flagParcel;
            case 3:
                return new TrackParcel(parcel);
            case 4:
                return new AlbumParcel(parcel);
            case 5:
                return new ArtistParcel(parcel);
            case 6:
                return new GenreParcel(parcel);
            case 7:
                // Name is read before count; swapping these two reads would misread both.
                PlaylistParcel playlistParcel = new PlaylistParcel();
                playlistParcel.name = parcel.readString();
                playlistParcel.count = parcel.readInt();
                return playlistParcel;
            case 8:
                LibraryParcel libraryParcel = new LibraryParcel();
                libraryParcel.selectedId = null;
                libraryParcel.keys = new ArrayList<>();
                libraryParcel.albums = new ArrayList<>();
                // Reads run in writer order: activeIds, addedIds, the typed tracks array, index,
                // selectedId, keys, albums and playlists, replacing the defaults assigned just
                // above.
                libraryParcel.activeIds = parcel.createStringArrayList();
                libraryParcel.addedIds = parcel.createStringArrayList();
                // The typed array and list reads use each element type's CREATOR, so element
                // layouts are decided by TrackParcel, AlbumParcel and PlaylistParcel.
                libraryParcel.tracks = parcel.createTypedArray(TrackParcel.CREATOR);
                libraryParcel.index = parcel.readInt();
                libraryParcel.selectedId = parcel.readString();
                libraryParcel.keys = parcel.createStringArrayList();
                libraryParcel.albums = parcel.createTypedArrayList(AlbumParcel.CREATOR);
                libraryParcel.playlists = parcel.createTypedArrayList(PlaylistParcel.CREATOR);
                return libraryParcel;
            case 9:
                return new ChannelParcel(parcel);
            case 10:
                // Calling getClass() on a null result throws NullPointerException, so a parcel
                // without an IntentSender fails here instead of yielding a null sender; the Intent
                // may be null, and the two trailing ints are passed in read order.
                Object readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                readParcelable.getClass();
                IntentSender intentSender = (IntentSender) readParcelable;
                Intent intent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                return new PendingIntentData(intentSender, intent, parcel.readInt(), parcel.readInt());
            case 11:
                CounterState counterState = new CounterState();
                counterState.value = parcel.readInt();
                counterState.limit = parcel.readInt();
                // Only the value 1 means enabled; 0, 2 or any other int reads as false, and the
                // same rule applies to the other flags read this way below.
                counterState.enabled = parcel.readInt() == 1;
                return counterState;
            case 12:
                return new MediaBrowserCompat$MediaItem(parcel);
            case 13:
                return MediaDescriptionCompat.a(MediaDescription.CREATOR.createFromParcel(parcel));
            case 14:
                return new MediaMetadataCompat(parcel);
            case 15:
                return new MediaSessionCompat$QueueItem(parcel);
            case 16:
                // The inner parcelable is read with a null class loader, which makes Parcel fall
                // back to its default loader, and null is passed as the second constructor
                // argument.
                return new MediaSessionCompat$Token(parcel.readParcelable(null), null);
            case 17:
                ProgressState progressState = new ProgressState(parcel);
                // As with kind 2, the constructor reads first and the position int is the last
                // value consumed.
                progressState.position = parcel.readInt();
                return progressState;
            case 18:
                return new ParcelImpl(parcel);
            case 19:
                ParcelableVolumeInfo parcelableVolumeInfo = new ParcelableVolumeInfo();
                // Five ints are assigned in the order g, i, j, k, h, which has to match the order
                // they were written.
                parcelableVolumeInfo.g = parcel.readInt();
                parcelableVolumeInfo.i = parcel.readInt();
                parcelableVolumeInfo.j = parcel.readInt();
                parcelableVolumeInfo.k = parcel.readInt();
                parcelableVolumeInfo.h = parcel.readInt();
                return parcelableVolumeInfo;
            case 20:
                return new PlaybackStateCompat(parcel);
            case 21:
                // Style int precedes the float value.
                int ratingStyle = parcel.readInt();
                float ratingValue = parcel.readFloat();
                return new RatingCompat(ratingStyle, ratingValue);
            case 22:
                CallbackHolder callbackHolder = new CallbackHolder();
                // A null binder leaves callback null; otherwise queryLocalInterface returns the
                // in-process Callback when the binder lives in this process, and any other binder
                // is wrapped in a CallbackProxy that keeps it in its remote field.
                IBinder readStrongBinder = parcel.readStrongBinder();
                int stubCode = CallbackStub.code;
                Callback callback = null;
                if (readStrongBinder != null) {
                    IInterface localInterface = readStrongBinder.queryLocalInterface(Callback.DESCRIPTOR);
                    if (localInterface != null && localInterface instanceof Callback) {
                        callback = (Callback) localInterface;
                    } else {
                        CallbackProxy callbackProxy = new CallbackProxy();
                        callback = callbackProxy;
                        callbackProxy.remote = readStrongBinder;
                    }
                }
                callbackHolder.callback = callback;
                return callbackHolder;
            case 23:
                RangeState rangeState = new RangeState();
                rangeState.start = parcel.readInt();
                rangeState.end = parcel.readInt();
                rangeState.reversed = parcel.readInt() == 1;
                // The count is read before the array; zero or a negative count allocates nothing
                // and ranges keeps its initial value, while a positive count sizes the array that
                // readIntArray fills.
                int readInt2 = parcel.readInt();
                if (readInt2 > 0) {
                    int[] iArr = new int[readInt2];
                    rangeState.ranges = iArr;
                    parcel.readIntArray(iArr);
                }
                return rangeState;
            case 24:
                MultiRangeState multiRangeState = new MultiRangeState();
                multiRangeState.start = parcel.readInt();
                multiRangeState.end = parcel.readInt();
                int readInt3 = parcel.readInt();
                // Unlike kind 23, the raw counts are stored even when zero or negative, so a
                // negative rangesACount or rangesBCount can coexist with an array that was never
                // allocated.
                multiRangeState.rangesACount = readInt3;
                if (readInt3 > 0) {
                    int[] iArr2 = new int[readInt3];
                    multiRangeState.rangesA = iArr2;
                    parcel.readIntArray(iArr2);
                }
                int readInt4 = parcel.readInt();
                multiRangeState.rangesBCount = readInt4;
                if (readInt4 > 0) {
                    int[] iArr3 = new int[readInt4];
                    multiRangeState.rangesB = iArr3;
                    parcel.readIntArray(iArr3);
                }
                multiRangeState.visible = parcel.readInt() == 1;
                multiRangeState.locked = parcel.readInt() == 1;
                multiRangeState.reversed = parcel.readInt() == 1;
                // The nested list is read with RangeState's class loader so its RangeState
                // elements can be instantiated.
                multiRangeState.items = parcel.readArrayList(RangeState.class.getClassLoader());
                return multiRangeState;
            case 25:
                return new SettingsParcel(parcel);
            case 26:
                int beginHeader2 = ParcelReader.beginHeader(parcel);
                int entryCount = 0;
                ArrayList entries = null;
                while (parcel.dataPosition() < beginHeader2) {
                    int readInt6 = parcel.readInt();
                    char c2 = (char) readInt6;
                    // Field 1 is the entry count and field 2 the typed Entry list; without field 2
                    // entries stays null, and the count is kept as written rather than taken from
                    // the list size.
                    if (c2 != 1) {
                        if (c2 != 2) {
                            ParcelReader.skipUnknown(parcel, readInt6);
                        } else {
                            entries = ParcelReader.readTypedList(parcel, readInt6, Entry.CREATOR);
                        }
                    } else {
                        entryCount = ParcelReader.readInt(parcel, readInt6);
                    }
                }
                ParcelReader.finishHeader(parcel, beginHeader2);
                return new ItemList(entryCount, entries);
            case 27:
                int beginHeader3 = ParcelReader.beginHeader(parcel);
                int firstCode = 0;
                int secondCode = 0;
                Intent intent2 = null;
                // Fields 1 and 2 are the two int codes and field 3 the Intent; absent fields leave
                // 0, 0 and null.
                while (parcel.dataPosition() < beginHeader3) {
                    int readInt7 = parcel.readInt();
                    char c3 = (char) readInt7;
                    if (c3 != 1) {
                        if (c3 != 2) {
                            if (c3 != 3) {
                                ParcelReader.skipUnknown(parcel, readInt7);
                            } else {
                                intent2 = (Intent) ParcelReader.readParcelable(parcel, readInt7, Intent.CREATOR);
                            }
                        } else {
                            secondCode = ParcelReader.readInt(parcel, readInt7);
                        }
                    } else {
                        firstCode = ParcelReader.readInt(parcel, readInt7);
                    }
                }
                ParcelReader.finishHeader(parcel, beginHeader3);
                return new IndexedIntent(firstCode, secondCode, intent2);
            case 28:
                int beginHeader4 = ParcelReader.beginHeader(parcel);
                Uri photoUrl = null;
                String id = null;
                String idToken = null;
                String email = null;
                long expirationTimeSecs = 0;
                String displayName = null;
                String serverAuthCode = null;
                String obfuscatedIdentifier = null;
                ArrayList grantedScopes = null;
                String givenName = null;
                String familyName = null;
                while (parcel.dataPosition() < beginHeader4) {
                    int readInt8 = parcel.readInt();
                    // Field ids 2 through 12 map to the account values; id 1 and any unknown id go
                    // to skipUnknown, and absent fields stay null, or 0 for the expiry.
                    switch ((char) readInt8) {
                        case 2:
                            id = ParcelReader.readString(parcel, readInt8);
                            break;
                        case 3:
                            idToken = ParcelReader.readString(parcel, readInt8);
                            break;
                        case 4:
                            email = ParcelReader.readString(parcel, readInt8);
                            break;
                        case 5:
                            displayName = ParcelReader.readString(parcel, readInt8);
                            break;
                        case 6:
                            photoUrl = (Uri) ParcelReader.readParcelable(parcel, readInt8, Uri.CREATOR);
                            break;
                        case 7:
                            serverAuthCode = ParcelReader.readString(parcel, readInt8);
                            break;
                        case 8:
                            expirationTimeSecs = ParcelReader.readLong(parcel, readInt8);
                            break;
                        case 9:
                            obfuscatedIdentifier = ParcelReader.readString(parcel, readInt8);
                            break;
                        case 10:
                            grantedScopes = ParcelReader.readTypedList(parcel, readInt8, Scope.CREATOR);
                            break;
                        case 11:
                            givenName = ParcelReader.readString(parcel, readInt8);
                            break;
                        case 12:
                            familyName = ParcelReader.readString(parcel, readInt8);
                            break;
                        default:
                            ParcelReader.skipUnknown(parcel, readInt8);
                            break;
                    }
                }
                ParcelReader.finishHeader(parcel, beginHeader4);
                // Constructor arguments follow field-id order 2 through 12.
                return new GoogleSignInAccount(id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTimeSecs, obfuscatedIdentifier, grantedScopes, givenName, familyName);
            default:
                // Any kind outside 0 to 28, negative values included, lands here and builds a
                // TrackInfo from tagged fields 1 to 4 (an int, a Uri and two ints), each
                // defaulting to 0 or null.
                int beginHeader5 = ParcelReader.beginHeader(parcel);
                int field1 = 0;
                Uri uri2 = null;
                int field3 = 0;
                int field4 = 0;
                while (parcel.dataPosition() < beginHeader5) {
                    int readInt9 = parcel.readInt();
                    char c4 = (char) readInt9;
                    if (c4 != 1) {
                        if (c4 != 2) {
                            if (c4 != 3) {
                                if (c4 != 4) {
                                    ParcelReader.skipUnknown(parcel, readInt9);
                                } else {
                                    field4 = ParcelReader.readInt(parcel, readInt9);
                                }
                            } else {
                                field3 = ParcelReader.readInt(parcel, readInt9);
                            }
                        } else {
                            uri2 = (Uri) ParcelReader.readParcelable(parcel, readInt9, Uri.CREATOR);
                        }
                    } else {
                        field1 = ParcelReader.readInt(parcel, readInt9);
                    }
                }
                ParcelReader.finishHeader(parcel, beginHeader5);
                return new TrackInfo(field1, uri2, field3, field4);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new Parcelled[i];
            case 1:
                return new IntentHolder[i];
            case 2:
                return new FlagParcel[i];
            case 3:
                return new TrackParcel[i];
            case 4:
                return new AlbumParcel[i];
            case 5:
                return new ArtistParcel[i];
            case 6:
                return new GenreParcel[i];
            case 7:
                return new PlaylistParcel[i];
            case 8:
                return new LibraryParcel[i];
            case 9:
                return new ChannelParcel[i];
            case 10:
                return new PendingIntentData[i];
            case 11:
                return new CounterState[i];
            case 12:
                return new MediaBrowserCompat$MediaItem[i];
            case 13:
                return new MediaDescriptionCompat[i];
            case 14:
                return new MediaMetadataCompat[i];
            case 15:
                return new MediaSessionCompat$QueueItem[i];
            case 16:
                return new MediaSessionCompat$Token[i];
            case 17:
                return new ProgressState[i];
            case 18:
                return new ParcelImpl[i];
            case 19:
                return new ParcelableVolumeInfo[i];
            case 20:
                return new PlaybackStateCompat[i];
            case 21:
                return new RatingCompat[i];
            case 22:
                return new CallbackHolder[i];
            case 23:
                return new RangeState[i];
            case 24:
                return new MultiRangeState[i];
            case 25:
                return new SettingsParcel[i];
            case 26:
                return new ItemList[i];
            case 27:
                return new IndexedIntent[i];
            case 28:
                return new GoogleSignInAccount[i];
            default:
                return new TrackInfo[i];
        }
    }
}
