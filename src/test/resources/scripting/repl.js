// Runs each line typed on standard input as script text until end of input.
var line = console.readln("> ");
while (line != null) {
  eval(line);
  line = console.readln("> ");
}
console.writeln("bye");
