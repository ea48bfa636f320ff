/*
 * Plain stand-in for the native audio engine of model.PlayerNative (libPlayerNative64):
 * the renderer/device is not rebuilt. This part reads PCM WAV files and analyses them
 * (song length, replay gain, silence, BPM) for the Calc* natives.
 */
#include <math.h>
#include <stdlib.h>
#include <string.h>
#include <errno.h>
#include "pn.h"

/* ReplayGain reference: 89 dB SPL, i.e. -14 dBFS RMS (ReplayGainWorker subtracts 89 from its preference) */
#define RG_REF_DBFS -14.0
#define CHUNK 4096

static unsigned rd16(const unsigned char *p) {
    return p[0] | p[1] << 8;
}

static unsigned rd32(const unsigned char *p) {
    return p[0] | p[1] << 8 | p[2] << 16 | (unsigned) p[3] << 24;
}

/* Opens a PCM (integer 8/16/24/32 bit or float 32 bit) WAV file: PN_OK, PN_ERR_NOFILE or PN_ERR_FORMAT. */
int wav_open(const char *path, wav_t *w, FILE **fp) {
    unsigned char h[40];
    long long size, off = 12, bytes = -1;
    unsigned fmt = 0, len, n;
    FILE *f = fopen(path, "rb");

    memset(w, 0, sizeof *w);
    if (f == NULL) {
        return errno == ENOENT ? PN_ERR_NOFILE : PN_ERR_FORMAT;
    }
    fseeko(f, 0, SEEK_END);
    size = ftello(f);
    fseeko(f, 0, SEEK_SET);
    if (fread(h, 1, 12, f) != 12 || memcmp(h, "RIFF", 4) || memcmp(h + 8, "WAVE", 4)) {
        fclose(f);
        return PN_ERR_FORMAT;
    }
    while (off + 8 <= size && (fmt == 0 || bytes < 0)) {
        fseeko(f, off, SEEK_SET);
        if (fread(h, 1, 8, f) != 8) {
            break;
        }
        len = rd32(h + 4);
        if (!memcmp(h, "fmt ", 4) && len >= 16) {
            n = len < 40 ? len : 40;
            if (fread(h, 1, n, f) != n) {
                break;
            }
            fmt = rd16(h);
            if (fmt == 0xFFFE && n >= 26) {
                fmt = rd16(h + 24); /* WAVE_FORMAT_EXTENSIBLE: sub-format */
            }
            w->channels = rd16(h + 2);
            w->rate = rd32(h + 4);
            w->block = rd16(h + 12);
            w->bits = rd16(h + 14);
        } else if (!memcmp(h, "data", 4)) {
            w->data_off = off + 8;
            bytes = size - w->data_off < len ? size - w->data_off : len;
        }
        off += 8 + (long long) len + (len & 1);
    }
    w->isfloat = fmt == 3;
    if (bytes < 0 || w->channels < 1 || w->channels > 32 || w->rate <= 0
            || !((fmt == 1 && (w->bits == 8 || w->bits == 16 || w->bits == 24 || w->bits == 32))
                 || (fmt == 3 && w->bits == 32))
            || w->block != w->channels * w->bits / 8) {
        fclose(f);
        return PN_ERR_FORMAT;
    }
    w->frames = bytes / w->block;
    *fp = f;
    return PN_OK;
}

long long wav_ms(const wav_t *w) {
    return w->frames * 1000 / w->rate;
}

static float sample(const unsigned char *p, const wav_t *w) {
    float x;
    switch (w->bits) {
    case 8:
        return (p[0] - 128) / 128.0f;
    case 16:
        return (short) rd16(p) / 32768.0f;
    case 24:
        return ((int) ((unsigned) p[0] << 8 | (unsigned) p[1] << 16 | (unsigned) p[2] << 24) >> 8) / 8388608.0f;
    default:
        if (w->isfloat) {
            memcpy(&x, p, 4);
            return x;
        }
        return (int) rd32(p) / 2147483648.0f;
    }
}

/* Reads up to n frames from frame on as left/right pairs (mono doubled, channels past two left out). */
long wav_read(FILE *f, const wav_t *w, long long frame, long n, float *lr) {
    unsigned char raw[CHUNK];
    long done = 0, want, got, i;
    const unsigned char *p;

    if (frame < 0 || frame >= w->frames) {
        return 0;
    }
    if (n > w->frames - frame) {
        n = (long) (w->frames - frame);
    }
    fseeko(f, w->data_off + frame * w->block, SEEK_SET);
    while (done < n) {
        want = n - done < CHUNK / w->block ? n - done : CHUNK / w->block;
        got = (long) fread(raw, w->block, want, f);
        for (i = 0; i < got; i++) {
            p = raw + i * w->block;
            lr[2 * (done + i)] = sample(p, w);
            lr[2 * (done + i) + 1] = w->channels > 1 ? sample(p + w->bits / 8, w) : lr[2 * (done + i)];
        }
        done += got;
        if (got < want) {
            break;
        }
    }
    return done;
}

static double acorr(const float *on, long nh, long lag) {
    double s = 0;
    long j;

    for (j = lag; j < nh; j++) {
        s += on[j] * on[j - lag];
    }
    return s;
}

/*
 * Tempo by onset-energy autocorrelation: log energy per 5 ms, its rises as onsets,
 * autocorrelation over 60..200 BPM weighted towards 120 BPM, refined on the 4th multiple.
 * Answers the BPM, 0 when no tempo is found, -1 when cancelled.
 */
double wav_bpm(FILE *f, const wav_t *w, JNIEnv *env, jobject jpb, jobject cancel) {
    long hop = w->rate / 200 > 0 ? w->rate / 200 : 1, nh = (long) (w->frames / hop), k, i, n, lag, best = 0, lo, hi, m;
    double fps = (double) w->rate / hop, e, le, prev = 0, mean = 0, r, rbest = 0, d, lagf = 0;
    double ra, rb, rc;
    float *on, *lr;

    if (nh < (long) (fps * 8)) {
        return 0; /* shorter than 8 seconds */
    }
    on = calloc(nh, sizeof *on);
    lr = malloc(2 * hop * sizeof *lr);
    for (k = 0; k < nh; k++) {
        n = wav_read(f, w, (long long) k * hop, hop, lr);
        for (e = 0, i = 0; i < 2 * n; i++) {
            e += lr[i] * lr[i];
        }
        le = log10(1e-10 + e / (2.0 * hop));
        on[k] = k > 0 && le > prev ? (float) (le - prev) : 0;
        prev = le;
        mean += on[k];
        if (k % 2000 == 0) {
            pn_progress(env, jpb, k, nh);
            if (pn_cancelled(env, cancel)) {
                free(on);
                free(lr);
                return -1;
            }
        }
    }
    free(lr);
    mean /= nh;
    for (k = 0; k < nh; k++) {
        on[k] -= (float) mean;
    }
    for (lag = (long) (fps * 60 / 200); lag <= (long) (fps * 60 / 60) + 1; lag++) {
        d = log2(fps * 60 / lag / 120.0) / 1.4;
        r = acorr(on, nh, lag) * exp(-0.5 * d * d);
        if (best == 0 || r > rbest) {
            best = lag;
            rbest = r;
        }
    }
    if (rbest > 0) {
        /* the peak near the highest multiple of the lag that fits, with parabolic interpolation */
        for (m = 4; m >= 1; m--) {
            lo = m * best - m;
            hi = m * best + m;
            if (hi + 1 >= nh / 2) {
                continue;
            }
            for (lag = lo, rbest = acorr(on, nh, lo), i = lo + 1; i <= hi; i++) {
                if ((r = acorr(on, nh, i)) > rbest) {
                    rbest = r;
                    lag = i;
                }
            }
            ra = acorr(on, nh, lag - 1);
            rb = rbest;
            rc = acorr(on, nh, lag + 1);
            d = ra - 2 * rb + rc;
            lagf = (lag + (d < 0 ? 0.5 * (ra - rc) / d : 0)) / m;
            break;
        }
    }
    free(on);
    pn_progress(env, jpb, 1, 1);
    return lagf > 0 ? fps * 60 / lagf : 0;
}

/* ---- JNI helpers ---- */

static void call_put(JNIEnv *env, jobject buf, const char *cls, const char *sig, int i, jvalue v) {
    jclass c;
    jvalue a[2];

    if (buf == NULL) {
        return;
    }
    c = (*env)->FindClass(env, cls);
    a[0].i = i;
    a[1] = v;
    (*env)->DeleteLocalRef(env, (*env)->CallObjectMethodA(env, buf, (*env)->GetMethodID(env, c, "put", sig), a));
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env); /* past the buffer's limit: nothing written */
    }
    (*env)->DeleteLocalRef(env, c);
}

void pn_put_int(JNIEnv *env, jobject buf, int i, jint v) {
    jvalue x;
    x.i = v;
    call_put(env, buf, "java/nio/IntBuffer", "(II)Ljava/nio/IntBuffer;", i, x);
}

void pn_put_float(JNIEnv *env, jobject buf, int i, jfloat v) {
    jvalue x;
    x.f = v;
    call_put(env, buf, "java/nio/FloatBuffer", "(IF)Ljava/nio/FloatBuffer;", i, x);
}

void pn_put_short(JNIEnv *env, jobject buf, int i, jshort v) {
    jvalue x;
    x.s = v;
    call_put(env, buf, "java/nio/ShortBuffer", "(IS)Ljava/nio/ShortBuffer;", i, x);
}

/* The analysis is cancelled when the caller's IntBuffer holds 1 at index 0 (BpmCalculatorDialog.cancelAnalysis). */
int pn_cancelled(JNIEnv *env, jobject buf) {
    jclass c;
    jint v;

    if (buf == NULL) {
        return 0;
    }
    c = (*env)->FindClass(env, "java/nio/IntBuffer");
    v = (*env)->CallIntMethod(env, buf, (*env)->GetMethodID(env, c, "get", "(I)I"), 0);
    (*env)->DeleteLocalRef(env, c);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    return v == 1;
}

/* Sets the caller's JProgressBar (if any) to done/total of its range. */
void pn_progress(JNIEnv *env, jobject jpb, long long done, long long total) {
    jclass c;
    jint lo, hi;

    if (jpb == NULL || total <= 0) {
        return;
    }
    c = (*env)->FindClass(env, "javax/swing/JProgressBar");
    lo = (*env)->CallIntMethod(env, jpb, (*env)->GetMethodID(env, c, "getMinimum", "()I"));
    hi = (*env)->CallIntMethod(env, jpb, (*env)->GetMethodID(env, c, "getMaximum", "()I"));
    (*env)->CallVoidMethod(env, jpb, (*env)->GetMethodID(env, c, "setValue", "(I)V"),
            (jint) (lo + (hi - lo) * done / total));
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, c);
}

char *pn_path(JNIEnv *env, jstring s) {
    const char *u;
    char *p;

    if (s == NULL) {
        return NULL;
    }
    u = (*env)->GetStringUTFChars(env, s, NULL);
    p = strdup(u);
    (*env)->ReleaseStringUTFChars(env, s, u);
    return p;
}

char *pn_bytes(JNIEnv *env, jbyteArray b) {
    jsize n;
    char *p;

    if (b == NULL) {
        return NULL;
    }
    n = (*env)->GetArrayLength(env, b);
    p = calloc(n + 1, 1);
    (*env)->GetByteArrayRegion(env, b, 0, n, (jbyte *) p);
    return p;
}

/* ---- analysis of a file ---- */

static jlong song_length(JNIEnv *env, char *path, jobject buf) {
    wav_t w;
    FILE *f;
    int rc = path ? wav_open(path, &w, &f) : PN_ERR;

    free(path);
    if (rc == PN_OK) {
        fclose(f);
        pn_put_int(env, buf, 0, (jint) wav_ms(&w));
    }
    return rc;
}

/* Replay gain in dB: the reference level against the RMS of all samples. */
static jlong replay_gain(JNIEnv *env, char *path, jobject gain, jobject jpb, jobject cancel) {
    wav_t w;
    FILE *f;
    int rc = path ? wav_open(path, &w, &f) : PN_ERR;
    long long pos = 0;
    long n, i, k = 0;
    double sum = 0;
    float *lr;

    free(path);
    if (rc != PN_OK) {
        return rc;
    }
    lr = malloc(2 * CHUNK * sizeof *lr);
    while ((n = wav_read(f, &w, pos, CHUNK, lr)) > 0) {
        for (i = 0; i < 2 * n; i++) {
            sum += lr[i] * lr[i];
        }
        pos += n;
        if (++k % 64 == 0) {
            pn_progress(env, jpb, pos, w.frames);
            if (pn_cancelled(env, cancel)) {
                rc = PN_ERR;
                break;
            }
        }
    }
    free(lr);
    fclose(f);
    pn_progress(env, jpb, 1, 1);
    if (rc == PN_OK && sum > 0) {
        pn_put_float(env, gain, 0, (jfloat) (RG_REF_DBFS - 10 * log10(sum / (2.0 * pos))));
        return PN_OK;
    }
    return PN_ERR; /* cancelled, empty or all silent: nothing to measure */
}

/*
 * Silence at start and end, in 10 ms blocks whose peak is measured in dB over one 16-bit step
 * (0 = only digital silence is silent). pos[0] = where sound starts, pos[1] = where the
 * trailing silence starts, -1 when there is none.
 */
static jlong silence(JNIEnv *env, char *path, jobject pos, int count, float thr_start, float thr_end) {
    wav_t w;
    FILE *f;
    int rc = path ? wav_open(path, &w, &f) : PN_ERR;
    long block, n, i;
    long long frame = 0, start = -1, end = -1, len;
    float *lr, peak;
    double db;

    free(path);
    if (rc != PN_OK) {
        return rc;
    }
    block = w.rate / 100 > 0 ? w.rate / 100 : 1;
    lr = malloc(2 * block * sizeof *lr);
    while ((n = wav_read(f, &w, frame, block, lr)) > 0) {
        for (peak = 0, i = 0; i < 2 * n; i++) {
            peak = fabsf(lr[i]) > peak ? fabsf(lr[i]) : peak;
        }
        db = peak > 0 ? 20 * log10(peak * 32768.0) : -HUGE_VAL;
        if (start < 0 && peak > 0 && db >= thr_start) {
            start = frame * 1000 / w.rate;
        }
        if (peak > 0 && db >= thr_end) {
            end = (frame + n) * 1000 / w.rate;
        }
        frame += n;
    }
    free(lr);
    fclose(f);
    len = wav_ms(&w);
    if (count > 0) {
        pn_put_int(env, pos, 0, (jint) start);
    }
    if (count > 1) {
        pn_put_int(env, pos, 1, (jint) (end >= len ? -1 : end));
    }
    return PN_OK;
}

static jlong bpm(JNIEnv *env, char *path, jobject out, jobject jpb, jobject cancel) {
    wav_t w;
    FILE *f;
    int rc = path ? wav_open(path, &w, &f) : PN_ERR;
    double b;

    free(path);
    if (rc != PN_OK) {
        return rc;
    }
    b = wav_bpm(f, &w, env, jpb, cancel);
    fclose(f);
    if (b <= 0) {
        return PN_ERR; /* cancelled or no tempo found */
    }
    pn_put_float(env, out, 0, (jfloat) b);
    return PN_OK;
}

/* private static native long CalcSongLength(byte[] _filename, IntBuffer buffer, int mode) */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_CalcSongLength___3BLjava_nio_IntBuffer_2I
        (JNIEnv *env, jclass cls, jbyteArray filename, jobject buffer, jint mode) {
    return song_length(env, pn_bytes(env, filename), buffer);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_CalcSongLengthUnicode
        (JNIEnv *env, jclass cls, jstring filename, jobject buffer, jint mode) {
    return song_length(env, pn_path(env, filename), buffer);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_CalcReplayGain
        (JNIEnv *env, jclass cls, jbyteArray filename, jobject gain, jint bufferSolve, jobject jpb) {
    return replay_gain(env, pn_bytes(env, filename), gain, jpb, NULL);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_CalcReplayGainUnicode
        (JNIEnv *env, jclass cls, jstring filename, jobject gain, jint bufferSolve, jobject jpb, jobject sdb) {
    return replay_gain(env, pn_path(env, filename), gain, jpb, sdb);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_CalcBPM
        (JNIEnv *env, jclass cls, jbyteArray filename, jobject out, jint loop, jobject jpb) {
    return bpm(env, pn_bytes(env, filename), out, jpb, NULL);
}

/* startpoint (the BPM analysis precision preference) is taken as given: the whole file is analysed. */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_CalcBPMUnicode
        (JNIEnv *env, jclass cls, jstring filename, jobject out, jint loop, jobject jpb, jobject sdb, jint startpoint) {
    return bpm(env, pn_path(env, filename), out, jpb, sdb);
}

JNIEXPORT jlong JNICALL Java_model_PlayerNative_CalcSilence
        (JNIEnv *env, jclass cls, jbyteArray filename, jobject pos, jint mode, jfloat threshold) {
    return silence(env, pn_bytes(env, filename), pos, mode, threshold, threshold);
}

/* threshold and seconds: the start and end thresholds (audio.sd.trh.beg / audio.sd.trh.end) */
JNIEXPORT jlong JNICALL Java_model_PlayerNative_CalcSilenceUnicode
        (JNIEnv *env, jclass cls, jstring filename, jobject pos, jint mode, jfloat threshold, jfloat seconds) {
    return silence(env, pn_path(env, filename), pos, mode, threshold, seconds);
}
