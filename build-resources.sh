# Puts the AARs' classes into target/classes, then makes R from src/main/res and theirs with
# Debian's aapt, and target/overlay.apk, the resources that Robolectric loads in the tests.
set -e
t=target
mkdir -p $t/aar $t/gen $t/classes
res=
for a in androidx/appcompat/appcompat/1.0.2/appcompat-1.0.2 androidx/core/core/1.0.1/core-1.0.1 \
    androidx/test/monitor/1.8.0/monitor-1.8.0; do
  d=$t/aar/${a##*/}
  unzip -qo "$1/$a.aar" -d $d
  unzip -qo $d/classes.jar -d $t/classes
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen \
  --extra-packages androidx.appcompat:androidx.core -F $t/overlay.apk
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
