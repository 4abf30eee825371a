// Plain script text: run with  Script hello.js
console.writeln("Hello from a FollowMe script");
var sum = 0;
for (var i = 1; i <= 10; i++)
  sum += i;
console.writeln("sum 1..10 = " + sum);
function fact(n) {
  if (n <= 1)
    return 1;
  return n * fact(n - 1);
}
console.writeln("fact(5) = " + fact(5));
var a = new Array();
a[0] = "x";
a[2] = "z";
console.writeln("array = " + a + ", length = " + a.length);
console.writeln("escape = " + escape("a b&c"));
var k = new Packages.KnockKnock("Howard");
console.writeln("Java object: " + k.who("Howard"));
