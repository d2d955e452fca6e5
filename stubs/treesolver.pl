% Stand-in for the tree solver server, written from the client's side of its protocol
% (TreeSolverInterface); it is not that server. Start it with: swipl stubs/treesolver.pl PORT
%
% It listens on 127.0.0.1:PORT. Each request line is the term [[X0,...,Xn-1],tree(T)].; the
% reply line is the list of the variables' values, such as [4,0], or false when there is none.
% Every variable ranges over 0..10000 (TreeSolverInterface.MAXINTRANDOM); truth values are 0/1.

:- use_module(library(clpfd)).
:- use_module(library(socket)).

:- initialization(main, main).

main :-
    current_prolog_flag(argv, [PortArg|_]),
    atom_number(PortArg, Port),
    tcp_socket(Socket),
    tcp_setopt(Socket, reuseaddr),
    tcp_bind(Socket, '127.0.0.1':Port),
    tcp_listen(Socket, 5),
    accept_loop(Socket).

accept_loop(Socket) :-
    tcp_accept(Socket, Client, _Peer),
    thread_create(serve(Client), _, [detached(true)]),
    accept_loop(Socket).

serve(Client) :-
    setup_call_cleanup(tcp_open_socket(Client, Pair),
                       ( stream_pair(Pair, In, Out), answer(In, Out) ),
                       close(Pair, [force(true)])).

% Answers each request of the connection until the client closes it.
answer(In, Out) :-
    read_term(In, Request, []),
    (   Request == end_of_file
    ->  true
    ;   catch(solve(Request, Reply), Error,
              ( print_message(error, Error), Reply = false )),
        format(Out, "~w~n", [Reply]),
        flush_output(Out),
        answer(In, Out)
    ).

solve([Vars, tree(Tree)], Reply) :-
    (   Vars ins 0..10000,
        expr(Tree, Truth),
        Truth #= 1,
        label(Vars)
    ->  Reply = Vars
    ;   Reply = false
    ).

% expr(+Tree, -Expression): the clpfd expression whose value the tree has.
expr(node_s(Leaf, T), Leaf) :- T == empty, !.
expr(node_c(Leaf, Lo, Hi, T), Leaf) :- T == empty, !, Leaf in Lo..Hi.
expr(node_s(op_not, T), Truth) :- !, expr(T, E), Truth #<==> (E #= 0).
expr(node_d(Op, L, R), E) :- expr(L, A), expr(R, B), op(Op, A, B, E).

op(op_add, A, B, A + B).
op(op_subtract, A, B, A - B).
op(op_mult, A, B, A * B).
op(op_div, A, B, A // B).
op(op_rem, A, B, A rem B).
op(op_and, A, B, T) :- T #<==> (A #= 1 #/\ B #= 1).
op(op_or, A, B, T) :- T #<==> (A #= 1 #\/ B #= 1).
op(op_eq, A, B, T) :- T #<==> (A #= B).
op(op_neq, A, B, T) :- T #<==> (A #\= B).
op(op_ls, A, B, T) :- T #<==> (A #< B).
op(op_leq, A, B, T) :- T #<==> (A #=< B).
op(op_gr, A, B, T) :- T #<==> (A #> B).
op(op_geq, A, B, T) :- T #<==> (A #>= B).
