/*
 * Stand-in for the app's JNI library "Istudy" (utilities/EncryptKeyNative.decrypt).
 * The real library can't be had. This one decodes nothing: it returns the bytes it is given
 * as a string, unchanged.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jstring JNICALL
Java_com_zentaria_istudy_utilities_EncryptKeyNative_decrypt(JNIEnv *env, jclass cls, jbyteArray in)
{
    jsize len = (*env)->GetArrayLength(env, in);
    char *buf = malloc(len + 1);
    (*env)->GetByteArrayRegion(env, in, 0, len, (jbyte *) buf);
    buf[len] = 0;
    jstring out = (*env)->NewStringUTF(env, buf);
    free(buf);
    return out;
}
