/*
 * Stand-in for the native library "epub-jni" (libepub-jni.so), which the app loads in
 * com.belroto.meb.EpubJni and which no registry serves. The real library decodes a book's
 * chapter file with the seeds and hashes it is handed; this plain stand-in only reads the
 * chapter file named by `source` and hands its bytes back (the server stand-in serves plain
 * chapters). Built by the pom with the machine's gcc into target/native.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

JNIEXPORT jbyteArray JNICALL Java_com_belroto_meb_EpubJni_loadFile(JNIEnv *env, jobject self,
        jstring source, jstring seedA, jstring seedB, jstring token, jstring seedC, jstring seedD,
        jstring seedE, jstring hashPrefix, jstring email, jstring bookId, jstring password,
        jstring hashBookId, jint ticTotal, jint id, jint ticFrom, jint acId, jint date,
        jstring hashDate, jstring hash, jstring tempTextFile) {
    const char *path = (*env)->GetStringUTFChars(env, source, NULL);
    FILE *f = fopen(path, "rb");
    (*env)->ReleaseStringUTFChars(env, source, path);
    if (f == NULL) {
        return (*env)->NewByteArray(env, 0);
    }
    fseek(f, 0, SEEK_END);
    long size = ftell(f);
    fseek(f, 0, SEEK_SET);
    char *buf = malloc(size > 0 ? size : 1);
    size_t got = fread(buf, 1, size, f);
    fclose(f);
    jbyteArray out = (*env)->NewByteArray(env, (jsize) got);
    (*env)->SetByteArrayRegion(env, out, 0, (jsize) got, (const jbyte *) buf);
    free(buf);
    return out;
}
