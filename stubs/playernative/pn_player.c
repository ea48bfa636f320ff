/*
 * Plain stand-in for the native audio engine of model.PlayerNative (libPlayerNative64):
 * the renderer/device is not rebuilt and no sound is played. This part holds the players
 * and the sampler slots: a loaded PCM WAV file, a position that advances with wall-clock
 * time while playing (stopping at the end, wrapping inside an active loop), the values
 * set on them, and levels read from the samples at the position.
 */
#include <math.h>
#include <pthread.h>
#include <stdlib.h>
#include <time.h>
#include "pn.h"

/* values kept per player */
enum {
    V_CARD, V_CARD_MON, V_VOLUME, V_VOLUME_MON, V_GAIN, V_PAN, V_PITCH_HZ, V_PITCH_SHIFT, V_PITCH, V_STRETCH,
    V_EQ_HI, V_EQ_MID, V_EQ_LOW, V_CUTOFF, V_RES, V_HP_CUTOFF, V_HP_RES, V_LP, V_HP, V_BUFSIZE, V_FS_LEN,
    V_FLANGER, V_FLANGER_DOWN, V_FLANGER_FREQ, V_FLANGER_DELAY, V_FLANGER_DUTY,
    V_ECHO, V_ECHO_DELAY, V_ECHO_VOL, V_ECHO_ECHOVOL, V_ECHO_PORTION,
    V_AGC, V_AGC_LEVEL, V_AGC_ATTACK, V_AGC_DELAY, V_COUNT
};

typedef struct {
    FILE *f;
    wav_t w;
    char *path;
    long long len, loop_start, loop_end;
    int playing, mute, mute_mon, reverse, loop_on, loop_all;
    double pos, t0, bpm;
    double v[V_COUNT];
} track_t;

static track_t players[PN_PLAYERS], slots[PN_SLOTS];
static int sampler_card;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static double now(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

/* playback speed: SetFrequencyPitch gets percent * 50, so 5000 is normal speed */
static double speed(const track_t *t) {
    return (t->v[V_PITCH_HZ] > 0 ? t->v[V_PITCH_HZ] / 5000.0 : 1.0) * (t->reverse ? -1 : 1);
}

/* brings the position up to now */
static void advance(track_t *t) {
    double tn = now(), old = t->pos;
    long long a = t->loop_all ? 0 : t->loop_start, b = t->loop_all ? t->len : t->loop_end;

    if (t->f != NULL && t->playing) {
        t->pos += (tn - t->t0) * 1000.0 * speed(t);
        if ((t->loop_on || t->loop_all) && b > a && old < b && t->pos >= b) {
            t->pos = a + fmod(t->pos - a, (double) (b - a));
        }
        if (t->pos >= t->len) {
            t->pos = (double) t->len;
            t->playing = 0;
        } else if (t->pos <= 0 && speed(t) < 0) {
            t->pos = 0;
            t->playing = 0;
        }
    }
    t->t0 = tn;
}

/* the player or slot, locked and brought up to now; NULL (unlocked) for an id out of range */
static track_t *get(track_t *set, int count, int id) {
    if (id < 0 || id >= count) {
        return NULL;
    }
    pthread_mutex_lock(&lock);
    advance(&set[id]);
    return &set[id];
}

#define PLAYER(id) track_t *t = get(players, PN_PLAYERS, id); if (t == NULL) return PN_ERR
#define SLOT(id) track_t *t = get(slots, PN_SLOTS, id); if (t == NULL) return PN_ERR
#define DONE(rc) do { pthread_mutex_unlock(&lock); return rc; } while (0)

static void unload(track_t *t) {
    if (t->f != NULL) {
        fclose(t->f);
    }
    free(t->path);
    t->f = NULL;
    t->path = NULL;
    t->len = 0;
    t->pos = 0;
    t->playing = 0;
    t->loop_on = 0;
}

static jlong load(track_t *t, char *path) {
    FILE *f;
    wav_t w;
    int rc = path ? wav_open(path, &w, &f) : PN_ERR;

    unload(t);
    if (rc != PN_OK) {
        free(path);
        return rc;
    }
    t->f = f;
    t->w = w;
    t->path = path;
    t->len = wav_ms(&w);
    t->bpm = -1;
    return PN_OK;
}

void pn_unload_all(void) {
    int i;
    pthread_mutex_lock(&lock);
    for (i = 0; i < PN_PLAYERS; i++) {
        unload(&players[i]);
    }
    for (i = 0; i < PN_SLOTS; i++) {
        unload(&slots[i]);
    }
    pthread_mutex_unlock(&lock);
}

static jlong keep(int player, int key, double value) {
    PLAYER(player);
    t->v[key] = value;
    DONE(PN_OK);
}

static void set_pos(track_t *t, double ms) {
    t->pos = ms < 0 ? 0 : ms > t->len ? (double) t->len : ms;
}

/* ---- players ---- */

JNIEXPORT jlong JNICALL Java_model_PlayerNative_LoadUnicode
        (JNIEnv *env, jclass cls, jint player, jstring filePath, jint sdb, jint jpb) {
    jlong rc;
    PLAYER(player);
    t->v[V_CARD] = sdb;
    t->v[V_CARD_MON] = jpb;
    rc = load(t, pn_path(env, filePath));
    DONE(rc);
}

/* private static native long Load(int player, byte[] filePath, int sdb, int jpb) */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_Load__I_3BII
        (JNIEnv *env, jclass cls, jint player, jbyteArray filePath, jint sdb, jint jpb) {
    jlong rc;
    PLAYER(player);
    t->v[V_CARD] = sdb;
    t->v[V_CARD_MON] = jpb;
    rc = load(t, pn_bytes(env, filePath));
    DONE(rc);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_Unload(JNIEnv *env, jclass cls, jint player) {
    int was;
    PLAYER(player);
    was = t->f != NULL;
    unload(t);
    DONE(was ? PN_OK : PN_ERR_EMPTY);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_GetLength
        (JNIEnv *env, jclass cls, jint player, jobject result, jint mode) {
    PLAYER(player);
    pn_put_int(env, result, 0, (jint) t->len);
    DONE(t->f ? PN_OK : PN_ERR_EMPTY);
}

/* data size in bytes of the loaded file */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_CalcSongLengthRaw
        (JNIEnv *env, jclass cls, jint player, jobject filesize, jint mode) {
    PLAYER(player);
    if (t->f == NULL) {
        DONE(PN_ERR_EMPTY);
    }
    pn_put_int(env, filesize, 0, (jint) (t->w.frames * t->w.block));
    DONE(PN_OK);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_GetPosition
        (JNIEnv *env, jclass cls, jint player, jobject position, jint mode) {
    PLAYER(player);
    pn_put_int(env, position, 0, (jint) t->pos);
    DONE(t->f ? PN_OK : PN_ERR_EMPTY);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetPosition(JNIEnv *env, jclass cls, jint player, jint position) {
    PLAYER(player);
    if (t->f == NULL) {
        DONE(PN_ERR_EMPTY);
    }
    set_pos(t, position);
    DONE(PN_OK);
}

static jlong frame_search(int player, int ms) {
    PLAYER(player);
    if (t->f == NULL) {
        DONE(PN_ERR_EMPTY);
    }
    set_pos(t, t->pos + ms);
    DONE(PN_OK);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_FrameSearchForward(JNIEnv *env, jclass cls, jint player, jint fs) {
    return frame_search(player, fs);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_FrameSearchBackward(JNIEnv *env, jclass cls, jint player, jint fs) {
    return frame_search(player, -fs);
}

/* start = true plays from the position, false pauses there */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_Play(JNIEnv *env, jclass cls, jint player, jboolean start) {
    PLAYER(player);
    if (t->f == NULL) {
        DONE(PN_ERR_EMPTY);
    }
    t->playing = start;
    DONE(PN_OK);
}

/* stops and goes back to the start */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_Stop(JNIEnv *env, jclass cls, jint player) {
    PLAYER(player);
    if (t->f == NULL) {
        DONE(PN_ERR_EMPTY);
    }
    t->playing = 0;
    t->pos = 0;
    DONE(PN_OK);
}

JNIEXPORT jboolean JNICALL Java_model_PlayerNative_IsPlaying(JNIEnv *env, jclass cls, jint player) {
    track_t *t = get(players, PN_PLAYERS, player);
    jboolean p = t != NULL && t->playing;
    if (t != NULL) {
        pthread_mutex_unlock(&lock);
    }
    return p;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetLoopPoints
        (JNIEnv *env, jclass cls, jint player, jlong start, jlong end) {
    PLAYER(player);
    if (start < 0 || end <= start) {
        DONE(PN_ERR);
    }
    t->loop_start = start;
    t->loop_end = end;
    DONE(PN_OK);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetLoop
        (JNIEnv *env, jclass cls, jint player, jboolean start, jboolean loop) {
    PLAYER(player);
    t->loop_on = start;
    DONE(PN_OK);
}

JNIEXPORT jboolean JNICALL Java_model_PlayerNative_IsLooping(JNIEnv *env, jclass cls, jint player) {
    track_t *t = get(players, PN_PLAYERS, player);
    jboolean l = t != NULL && t->loop_on;
    if (t != NULL) {
        pthread_mutex_unlock(&lock);
    }
    return l;
}

/* L/R peak of the next 50 ms at the position, 0..10000; 0 while not playing or muted */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_GetLevels
        (JNIEnv *env, jclass cls, jint player, jobject result, jint mode) {
    float *lr, peak[2] = {0, 0};
    long n, i;
    PLAYER(player);
    if (t->f == NULL) {
        pn_put_int(env, result, 0, 0);
        pn_put_int(env, result, 1, 0);
        DONE(PN_ERR_EMPTY);
    }
    if (t->playing && !t->mute) {
        n = t->w.rate / 20 > 0 ? t->w.rate / 20 : 1;
        lr = malloc(2 * n * sizeof *lr);
        n = wav_read(t->f, &t->w, (long long) (t->pos * t->w.rate / 1000), n, lr);
        for (i = 0; i < 2 * n; i++) {
            peak[i & 1] = fabsf(lr[i]) > peak[i & 1] ? fabsf(lr[i]) : peak[i & 1];
        }
        free(lr);
    }
    pn_put_int(env, result, 0, (jint) (peak[0] > 1 ? 10000 : peak[0] * 10000));
    pn_put_int(env, result, 1, (jint) (peak[1] > 1 ? 10000 : peak[1] * 10000));
    DONE(PN_OK);
}

/*
 * The tempo of the loaded track, found as CalcBPM finds it, less 10:
 * NativeAudioPlayer.getBpm() adds 10 to what the engine reports.
 */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_GetBPM
        (JNIEnv *env, jclass cls, jint player, jobject result, jint mode) {
    double b;
    PLAYER(player);
    if (t->f == NULL) {
        pn_put_float(env, result, 0, 0);
        DONE(PN_ERR_EMPTY);
    }
    if (t->bpm < 0) {
        t->bpm = wav_bpm(t->f, &t->w, env, NULL, NULL);
    }
    b = t->bpm > 10 ? t->bpm - 10 : 0;
    pn_put_float(env, result, 0, (jfloat) b);
    DONE(PN_OK);
}

/* peak per timeframe (ms) from the start, 0..32767, as many as the buffer holds */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_CalcWaveForm
        (JNIEnv *env, jclass cls, jint player, jobject waveform, jint timeframe) {
    jclass bc;
    jint cap, k;
    long n, i, per;
    float *lr, peak;
    PLAYER(player);
    if (t->f == NULL || timeframe <= 0 || waveform == NULL) {
        DONE(t->f == NULL ? PN_ERR_EMPTY : PN_ERR);
    }
    bc = (*env)->FindClass(env, "java/nio/Buffer");
    cap = (*env)->CallIntMethod(env, waveform, (*env)->GetMethodID(env, bc, "limit", "()I"));
    per = (long) ((long long) timeframe * t->w.rate / 1000);
    per = per > 0 ? per : 1;
    lr = malloc(2 * per * sizeof *lr);
    for (k = 0; k < cap; k++) {
        n = wav_read(t->f, &t->w, (long long) k * per, per, lr);
        for (peak = 0, i = 0; i < 2 * n; i++) {
            peak = fabsf(lr[i]) > peak ? fabsf(lr[i]) : peak;
        }
        pn_put_short(env, waveform, k, (jshort) (peak > 1 ? 32767 : peak * 32767));
    }
    free(lr);
    DONE(PN_OK);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_GetVolume
        (JNIEnv *env, jclass cls, jint player, jobject position, jint mode) {
    PLAYER(player);
    pn_put_int(env, position, 0, (jint) t->v[V_VOLUME]);
    DONE(PN_OK);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_GetVolumeMonitor
        (JNIEnv *env, jclass cls, jint player, jobject position, jint mode) {
    PLAYER(player);
    pn_put_int(env, position, 0, (jint) t->v[V_VOLUME_MON]);
    DONE(PN_OK);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetMute(JNIEnv *env, jclass cls, jint player, jboolean mute) {
    PLAYER(player);
    t->mute = mute;
    DONE(PN_OK);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetMuteMonitor(JNIEnv *env, jclass cls, jint player, jboolean mute) {
    PLAYER(player);
    t->mute_mon = mute;
    DONE(PN_OK);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetReverse(JNIEnv *env, jclass cls, jint player, jboolean reverse) {
    PLAYER(player);
    t->reverse = reverse;
    DONE(PN_OK);
}

/* the beat callback is not supported: the stand-in calls no Java method by itself */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_DefineBeatCallback
        (JNIEnv *env, jclass cls, jint player, jstring callback) {
    return PN_ERR;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetVolume(JNIEnv *env, jclass cls, jint player, jint volume) {
    return keep(player, V_VOLUME, volume);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetVolumeMonitor(JNIEnv *env, jclass cls, jint player, jint volume) {
    return keep(player, V_VOLUME_MON, volume);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetGain(JNIEnv *env, jclass cls, jint player, jint gain) {
    return keep(player, V_GAIN, gain);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetPan(JNIEnv *env, jclass cls, jint player, jint pan) {
    return keep(player, V_PAN, pan);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetFrequencyPitch(JNIEnv *env, jclass cls, jint player, jint hz) {
    return keep(player, V_PITCH_HZ, hz);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetPitchShifter(JNIEnv *env, jclass cls, jint player, jfloat val) {
    return keep(player, V_PITCH_SHIFT, val);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetPitch(JNIEnv *env, jclass cls, jint player, jfloat value) {
    return keep(player, V_PITCH, value);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetTimeStretcher(JNIEnv *env, jclass cls, jint player, jint value) {
    return keep(player, V_STRETCH, value);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetEqHigh(JNIEnv *env, jclass cls, jint player, jint hi) {
    return keep(player, V_EQ_HI, hi);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetEqMid(JNIEnv *env, jclass cls, jint player, jint med) {
    return keep(player, V_EQ_MID, med);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetEqLow(JNIEnv *env, jclass cls, jint player, jint low) {
    return keep(player, V_EQ_LOW, low);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetCutOff(JNIEnv *env, jclass cls, jint player, jint frequency) {
    return keep(player, V_CUTOFF, frequency);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetResonance(JNIEnv *env, jclass cls, jint player, jint res) {
    return keep(player, V_RES, res);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetHighPassCutOff
        (JNIEnv *env, jclass cls, jint player, jint frequency) {
    return keep(player, V_HP_CUTOFF, frequency);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetHighPassResonance(JNIEnv *env, jclass cls, jint player, jint res) {
    return keep(player, V_HP_RES, res);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_EnableLowPass(JNIEnv *env, jclass cls, jint player, jboolean lp) {
    return keep(player, V_LP, lp);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_EnableHighPass(JNIEnv *env, jclass cls, jint player, jboolean hp) {
    return keep(player, V_HP, hp);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetBufferSize(JNIEnv *env, jclass cls, jint player, jint value) {
    return keep(player, V_BUFSIZE, value);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetFrameSearchLength
        (JNIEnv *env, jclass cls, jint player, jint frames) {
    return keep(player, V_FS_LEN, frames);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetFlanger(JNIEnv *env, jclass cls, jint player, jboolean down,
        jfloat flang, jfloat freq, jfloat delay, jfloat duty) {
    PLAYER(player);
    t->v[V_FLANGER_DOWN] = down;
    t->v[V_FLANGER] = flang;
    t->v[V_FLANGER_FREQ] = freq;
    t->v[V_FLANGER_DELAY] = delay;
    t->v[V_FLANGER_DUTY] = duty;
    DONE(PN_OK);
}

JNIEXPORT jint JNICALL Java_model_PlayerNative_SetEcho(JNIEnv *env, jclass cls, jint player, jboolean enable,
        jdouble delay, jdouble volume, jdouble echoVolume, jdouble echoPortion) {
    PLAYER(player);
    t->v[V_ECHO] = enable;
    t->v[V_ECHO_DELAY] = delay;
    t->v[V_ECHO_VOL] = volume;
    t->v[V_ECHO_ECHOVOL] = echoVolume;
    t->v[V_ECHO_PORTION] = echoPortion;
    DONE(PN_OK);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_AGCenable(JNIEnv *env, jclass cls, jint player, jboolean value) {
    return keep(player, V_AGC, value);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_AGCsetOutputLevel(JNIEnv *env, jclass cls, jint player, jfloat level) {
    return keep(player, V_AGC_LEVEL, level);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_AGCsetAttackDelay
        (JNIEnv *env, jclass cls, jint player, jint attack, jint delay) {
    PLAYER(player);
    t->v[V_AGC_ATTACK] = attack;
    t->v[V_AGC_DELAY] = delay;
    DONE(PN_OK);
}

/* ---- sampler: slots play like players, looping over the whole sample in loop mode ---- */

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetupSampler(JNIEnv *env, jclass cls, jint player) {
    sampler_card = player;
    return PN_OK;
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_LoadSample(JNIEnv *env, jclass cls, jint player, jbyteArray filePath) {
    jlong rc;
    SLOT(player);
    rc = load(t, pn_bytes(env, filePath));
    DONE(rc);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_LoadSampleUnicode
        (JNIEnv *env, jclass cls, jint player, jstring filename) {
    jlong rc;
    SLOT(player);
    rc = load(t, pn_path(env, filename));
    DONE(rc);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_UnloadSample(JNIEnv *env, jclass cls, jint player) {
    int was;
    SLOT(player);
    was = t->f != NULL;
    unload(t);
    DONE(was ? PN_OK : PN_ERR_EMPTY);
}

/* the callers pass "pause" here: false plays (from the start again once the end was reached), true pauses */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_PlaySample(JNIEnv *env, jclass cls, jint player, jboolean loop) {
    SLOT(player);
    if (t->f == NULL) {
        DONE(PN_ERR_EMPTY);
    }
    if (!loop && t->pos >= t->len) {
        t->pos = 0;
    }
    t->playing = !loop;
    DONE(PN_OK);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetSampleVolume(JNIEnv *env, jclass cls, jint player, jint vol) {
    SLOT(player);
    t->v[V_VOLUME] = vol;
    DONE(PN_OK);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetSampleMode(JNIEnv *env, jclass cls, jint player, jboolean loop) {
    SLOT(player);
    t->loop_all = loop;
    DONE(PN_OK);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_SetSamplePosition(JNIEnv *env, jclass cls, jint player, jint jump) {
    SLOT(player);
    if (t->f == NULL) {
        DONE(PN_ERR_EMPTY);
    }
    set_pos(t, jump);
    DONE(PN_OK);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_GetSamplePosition
        (JNIEnv *env, jclass cls, jint player, jobject position, jint mode) {
    SLOT(player);
    if (t->f == NULL) {
        DONE(PN_ERR_EMPTY);
    }
    pn_put_int(env, position, 0, (jint) t->pos);
    DONE(PN_OK);
}
