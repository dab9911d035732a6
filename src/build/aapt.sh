#!/usr/bin/env bash
# Unpacks each AAR that Maven copied, puts its classes on the class paths (androidx.test:monitor
# on the tests'), then makes R (-J) and the resource apk (-F) from the app's resources and theirs.
# Called by pom.xml: aapt.sh AAR_DIR FRAMEWORK_APK R_DIR RES_APK CLASSES TEST_CLASSES
set -euo pipefail
aars=$1 framework=$2 rdir=$3 apk=$4 classes=$5 testclasses=$6
args=(-S src/main/res)
pkgs=()
mkdir -p "$rdir" "$classes" "$testclasses"
for aar in "$aars"/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && python3 -m zipfile -e "$aar" "$d"
    case $d in
        */monitor) python3 -m zipfile -e "$d/classes.jar" "$testclasses"; continue ;;
    esac
    python3 -m zipfile -e "$d/classes.jar" "$classes"
    if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${args[@]}" \
    -I "$framework" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$rdir" -F "$apk"
