#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the aars, makes R and the resource apk with Debian's
# aapt, puts the libraries' classes on the class path, and makes the settings that point the
# app's backend names at this machine (hosts file, certificate, trust store).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target

for a in "$T"/aars/*.aar "$T"/test-aars/*.aar "$T"/relocate/*.aar; do
    d=${a%.aar}
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && jar xf "$a")
done

res=() packages=()
for d in "$T"/aars/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$T/resources.ap_"

for j in "$T"/aars/*/classes.jar "$T"/aars/*/libs/*.jar; do
    [ -f "$j" ] && (cd "$T/classes" && jar xf "$j")
done
for j in "$T"/test-aars/*/classes.jar; do
    (cd "$T/test-classes" && jar xf "$j")
done
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/resources.ap_" \
    "$PWD/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"

# Every backend name that the app calls resolves to 127.0.0.1, where the stand-in in
# stubs/backend answers with a certificate made here for all of them.
names=$(grep -rhoE 'https://[a-z0-9.-]+' src/main/java | sed 's|https://||' | sort -u)
{ echo "127.0.0.1 localhost"; for n in $names; do echo "127.0.0.1 $n"; done; } > "$T/hosts"
san="dns:localhost,ip:127.0.0.1"
for n in $names; do san="$san,dns:$n"; done
rm -f "$T/backend.p12" "$T/trust.p12"
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "SAN=$san" -keystore "$T/backend.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias backend -keystore "$T/backend.p12" -storepass changeit -file "$T/backend.cer"
keytool -importcert -noprompt -alias backend -file "$T/backend.cer" -keystore "$T/trust.p12" \
    -storetype PKCS12 -storepass changeit
