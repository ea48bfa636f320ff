/*
 * Plain stand-in for the native audio engine of model.PlayerNative (libPlayerNative64).
 * The engine is a renderer and a device and is not rebuilt: this library plays no sound.
 * It reads PCM WAV files, keeps the values it is given, advances positions with wall-clock
 * time and computes lengths, levels, replay gain, silence and BPM from the samples.
 * It calls no Java callback by itself.
 */
#ifndef PN_H
#define PN_H

#include <jni.h>
#include <stdio.h>

/* return codes as the Java callers read them */
#define PN_OK 1
#define PN_ERR -1         /* bad player/slot/argument, or not available in the stand-in */
#define PN_ERR_FORMAT -2  /* not a PCM WAV file */
#define PN_ERR_NOFILE -3  /* file does not exist */
#define PN_ERR_EMPTY -24  /* nothing loaded in the player or sample slot */

#define PN_PLAYERS 8      /* player ids: 1, 2 the decks, 3 the preview player (ModelManager.createPlayer) */
#define PN_SLOTS 16       /* sampler slots 0..15 (SamplePlayerPanel2.slotCount) */

/* a PCM WAV file: format and where its samples are */
typedef struct {
    int channels, rate, bits, isfloat, block;
    long long data_off, frames;
} wav_t;

int wav_open(const char *path, wav_t *w, FILE **fp);
long wav_read(FILE *f, const wav_t *w, long long frame, long n, float *lr);
long long wav_ms(const wav_t *w);
double wav_bpm(FILE *f, const wav_t *w, JNIEnv *env, jobject jpb, jobject cancel);

/* JNI helpers: NIO buffers are read and written through their own get/put methods */
void pn_put_int(JNIEnv *env, jobject buf, int i, jint v);
void pn_put_float(JNIEnv *env, jobject buf, int i, jfloat v);
void pn_put_short(JNIEnv *env, jobject buf, int i, jshort v);
int pn_cancelled(JNIEnv *env, jobject buf);
void pn_progress(JNIEnv *env, jobject jpb, long long done, long long total);
char *pn_path(JNIEnv *env, jstring s);
char *pn_bytes(JNIEnv *env, jbyteArray b);

void pn_unload_all(void);

#endif
