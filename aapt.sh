#!/usr/bin/env bash
# Unpacks each AAR beside itself, then compiles src/main/res with every AAR's res through Debian's aapt: R.java for the app and each library package,
# the resources APK that Robolectric loads, and Robolectric's test_config.properties.
# Usage: aapt.sh <AAR dir> <R.java output dir> <target dir>
set -euo pipefail
aars=$(realpath "$1"); gen=$(realpath -m "$2"); target=$(realpath -m "$3")
base=$(cd "$(dirname "$0")" && pwd)
fixed=$target/aar-res
rm -rf "$fixed" "$gen"; mkdir -p "$fixed" "$gen" "$target/test-config/com/android/tools"
args=(); pkgs=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  [ "$dir/classes.jar" -nt "$aar" ] || { rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
    if [ "$(basename "$dir")" = refresh-layout-kernel ]; then
      python3 "$base/jetify.py" "$dir/classes.jar" "$dir/jetified.jar" && mv "$dir/jetified.jar" "$dir/classes.jar"
    fi
    touch "$dir/classes.jar"; }
  name=$(basename "$dir")
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  [ -d "$dir/res" ] || continue
  cp -r "$dir/res" "$fixed/$name"
  # aapt 1 reads neither <id name="x"/>, format-carrying or repeated android: attrs in one declare-styleable,
  # nor a layout's forward @id/ reference.
  python3 - "$fixed/$name" <<'PY'
import pathlib, re, sys
for f in pathlib.Path(sys.argv[1]).glob("values*/*.xml"):
    s = f.read_text(encoding="utf-8")
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    def styleable(m):
        seen = set()
        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if not name.startswith("android:"): return a.group(0)
            if name in seen: return ""
            seen.add(name); return re.sub(r' format="[^"]*"', "", a.group(0))
        return re.sub(r"<attr [^>]*/>", attr, m.group(0))
    t = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, t, flags=re.S)
    if t != s: f.write_text(t, encoding="utf-8")
for f in pathlib.Path(sys.argv[1]).glob("layout*/*.xml"):
    s = f.read_text(encoding="utf-8")
    if '"@id/' in s: f.write_text(s.replace('"@id/', '"@+id/'), encoding="utf-8")
PY
  args+=(-S "$fixed/$name")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com.app.atlas$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.app.atlas
PROPS
