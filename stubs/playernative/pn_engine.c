/*
 * Plain stand-in for the native audio engine of model.PlayerNative (libPlayerNative64):
 * the renderer/device is not rebuilt. This part answers the engine-wide natives
 * (set-up, commands, version, master section, CD, mixdown) and the licence natives,
 * which stay closed: SKF always refuses; SetJava answers no edition and ISFA no feature
 * unless a test's own call of playernative.StandInLicence.setLicence set them.
 */
#include <math.h>
#include <stdlib.h>
#include <string.h>
#include "pn.h"

#define VERSION "stand-in 1.0"
#define SOUNDCARD "PlayerNative stand-in (no sound output)"
#define EQ_BANDS 64
#define FEATURES 64

static int sound_system, buffer_sizes[3], master_volume, master_gain, eq_count;
static float eq_freq[EQ_BANDS], eq_width[EQ_BANDS], normalize[3];
static int eq_value[EQ_BANDS], eq_mute[EQ_BANDS], normalize_on;
static int edition;
static unsigned char features[FEATURES];

/* Known commands: GetSoundcards(), GetCDDrives() (null: no CD drive), SetCompressor(player,...), SetEcho(player,...) */
JNIEXPORT jstring JNICALL Java_model_PlayerNative_Command(JNIEnv *env, jclass cls, jstring command) {
    char *c = pn_path(env, command), out[256];
    size_t n;
    int id;

    if (c == NULL) {
        return NULL;
    }
    for (n = strlen(c); n > 0 && (c[n - 1] == ' ' || c[n - 1] == '\n' || c[n - 1] == '\r'); n--) {
        c[n - 1] = 0;
    }
    if (!strcmp(c, "GetSoundcards()")) {
        strcpy(out, SOUNDCARD);
    } else if (!strcmp(c, "GetCDDrives()")) {
        free(c);
        return NULL;
    } else if (sscanf(c, "SetCompressor(%d,", &id) == 1 || sscanf(c, "SetEcho(%d,", &id) == 1) {
        snprintf(out, sizeof out, "%d", id >= 0 && id < PN_PLAYERS ? PN_OK : PN_ERR);
    } else {
        snprintf(out, sizeof out, "Unknown command: %.200s", c);
    }
    free(c);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_InitPlayer(JNIEnv *env, jclass cls) {
    return PN_OK;
}

/* softbuffer: the sound system id */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_InitPlayer2(JNIEnv *env, jclass cls, jint softbuffer) {
    sound_system = softbuffer;
    return PN_OK;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_InitPlayer3(JNIEnv *env, jclass cls, jint softbuffer, jint memdumpflags) {
    sound_system = softbuffer;
    return PN_OK;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_CleanupPlayer(JNIEnv *env, jclass cls) {
    pn_unload_all();
    return PN_OK;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetDebug(JNIEnv *env, jclass cls, jboolean debugMode) {
    return PN_OK;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetMemDumpDirectory(JNIEnv *env, jclass cls, jbyteArray dir) {
    return PN_OK;
}

JNIEXPORT jstring JNICALL Java_model_PlayerNative_GetVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, VERSION);
}

JNIEXPORT jstring JNICALL Java_model_PlayerNative_GetSupportedFiles(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "wav");
}

/* stream buffer size, DSP buffer size, DSP buffer count (NativeAudioPlayer.initAudioEngine) */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetBufferSizes(JNIEnv *env, jclass cls, jint player, jint low, jint high) {
    buffer_sizes[0] = player;
    buffer_sizes[1] = low;
    buffer_sizes[2] = high;
    return PN_OK;
}

/* no ASIO in the stand-in */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_ASIOControlPanel(JNIEnv *env, jclass cls) {
    return PN_ERR;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetMasterVolume(JNIEnv *env, jclass cls, jint value) {
    master_volume = value;
    return PN_OK;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetMasterGain(JNIEnv *env, jclass cls, jint value) {
    master_gain = value;
    return PN_OK;
}

/* adds a master EQ band: centre frequency and width */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_AddMasterEq(JNIEnv *env, jclass cls, jfloat f1, jfloat f2) {
    if (eq_count >= EQ_BANDS) {
        return PN_ERR;
    }
    eq_freq[eq_count] = f1;
    eq_width[eq_count] = f2;
    eq_count++;
    return PN_OK;
}

/* player: the band number */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetMasterEq(JNIEnv *env, jclass cls, jint player, jint val, jboolean short1) {
    if (player < 0 || player >= EQ_BANDS) {
        return PN_ERR;
    }
    eq_value[player] = val;
    eq_mute[player] = short1;
    return PN_OK;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetMasterNormalize
        (JNIEnv *env, jclass cls, jboolean true1, jfloat f1, jfloat f2, jfloat f3) {
    normalize_on = true1;
    normalize[0] = f1;
    normalize[1] = f2;
    normalize[2] = f3;
    return PN_OK;
}

/* the name of the note nearest to the frequency, e.g. "A4" for 440 */
JNIEXPORT jstring JNICALL Java_model_PlayerNative_GetTone(JNIEnv *env, jclass cls, jint frequency) {
    static const char *names[] = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    char out[24] = "";
    long n;

    if (frequency > 0) {
        n = lround(12 * log2(frequency / 440.0)) + 57;
        if (n >= 0) {
            snprintf(out, sizeof out, "%s%ld", names[n % 12], n / 12);
        }
    }
    return (*env)->NewStringUTF(env, out);
}

/* ---- no CD drive ---- */

JNIEXPORT jobjectArray JNICALL Java_model_PlayerNative_getCDTracks(JNIEnv *env, jclass cls, jstring drive, jboolean verbose) {
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "java/lang/String"), NULL);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_GetCDInfo(JNIEnv *env, jclass cls, jbyteArray drive, jobject toc,
        jint tocflags, jobject cda, jint cdflags, jobject cddb, jint cddbflags) {
    return PN_ERR;
}

/* ---- no mixdown: the stand-in renders no audio to record ---- */

JNIEXPORT jlong JNICALL Java_model_PlayerNative_MixDownsetup
        (JNIEnv *env, jclass cls, jint broadcastEncoding, jint mixdownEncoding) {
    return PN_ERR;
}

JNIEXPORT jstring JNICALL Java_model_PlayerNative_MixDownqueryFormats(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_MixDownopenFile(JNIEnv *env, jclass cls, jstring file) {
    return PN_ERR;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_MixDownsetGain(JNIEnv *env, jclass cls, jfloat left, jfloat right) {
    return PN_ERR;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_MixDownstart(JNIEnv *env, jclass cls) {
    return PN_ERR;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_MixDownpause(JNIEnv *env, jclass cls) {
    return PN_ERR;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_MixDownclose(JNIEnv *env, jclass cls) {
    return PN_ERR;
}

/* ---- licence: closed ---- */

/* key check: always refused */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_SKF___3B_3B(JNIEnv *env, jclass cls, jbyteArray param, jbyteArray val) {
    return 0;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SKF___3B(JNIEnv *env, jclass cls, jbyteArray val) {
    return 0;
}

/* key change: always refused */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_SKK(JNIEnv *env, jclass cls, jbyteArray schluessel, jbyteArray aenderung) {
    return 0;
}

/* edition code 1..5, 0 = none (unless set by StandInLicence.setLicence) */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetJava(JNIEnv *env, jclass cls, jstring version) {
    return edition;
}

JNIEXPORT jboolean JNICALL Java_model_PlayerNative_ISFA(JNIEnv *env, jclass cls, jint val) {
    return val >= 0 && val < FEATURES && features[val];
}

/* device/licence properties: none */
JNIEXPORT jstring JNICALL Java_model_PlayerNative_GD(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

/* the callback name handed in is not called */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_DFN(JNIEnv *env, jclass cls, jstring file) {
    return 0;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_DDN(JNIEnv *env, jclass cls, jstring directory) {
    return 0;
}

/* no Windows registry: nothing */
JNIEXPORT jstring JNICALL Java_model_PlayerNative_getReg(JNIEnv *env, jclass cls, jint hk, jstring schluessel, jstring wert) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_model_PlayerNative_getRegSubKey(JNIEnv *env, jclass cls, jint hk, jstring schluessel, jint index) {
    return (*env)->NewStringUTF(env, "");
}

/* test-only setter (stubs/java/playernative/StandInLicence.java): the edition code and the granted feature ids */
JNIEXPORT void JNICALL Java_playernative_StandInLicence_setLicence(JNIEnv *env, jclass cls, jint ed, jintArray ids) {
    jsize i, n = ids ? (*env)->GetArrayLength(env, ids) : 0;
    jint *v = n ? (*env)->GetIntArrayElements(env, ids, NULL) : NULL;

    edition = ed;
    memset(features, 0, sizeof features);
    for (i = 0; i < n; i++) {
        if (v[i] >= 0 && v[i] < FEATURES) {
            features[v[i]] = 1;
        }
    }
    if (v != NULL) {
        (*env)->ReleaseIntArrayElements(env, ids, v, JNI_ABORT);
    }
}
